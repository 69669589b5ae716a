package com.base

import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.base.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TitleBarTest {
    @Test
    fun inflatesItsLayoutAndReadsItsAttributes() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleText, "Settings").build()
        val bar = TitleBar(context, attrs)
        assertEquals("Settings", bar.findViewById<TextView>(R.id.title_tv_title).text.toString())
    }
}

/*
 * Builds TitleBar directly in two ways. With a themed context and a titleText attribute, it checks
 * that the text reaches the title TextView. With the bare application, it checks that after
 * setTitleBackground each of the two background views owns the drawable it shows.
 */
package com.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.base.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

    @Test
    fun eachBackgroundViewDrawsItsOwnDrawable() {
        val bar = TitleBar(RuntimeEnvironment.getApplication())
        bar.setTitleBackground(ColorDrawable(Color.RED))
        for (id in intArrayOf(R.id.title_view_bg, R.id.title_state_view)) {
            val view = bar.findViewById<View>(id)
            // A drawable's callback points at the view it was set on, so each view must hold its
            // own instance rather than share one.
            assertSame(view, view.background.callback)
        }
    }
}

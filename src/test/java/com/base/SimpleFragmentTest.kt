/*
 * Adds a SimpleFragment subclass to an activity that has only been created, not started, then
 * destroys that activity and checks that the fragment ends with no view. Page inflates
 * dialog_loading and leaves initView empty, so the test turns only on the base class's lifecycle
 * handling.
 */
package com.base

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.base.base.SimpleFragment
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleFragmentTest {
    class Page : SimpleFragment<ViewDataBinding>(R.layout.dialog_loading) {
        override fun initView() {}
    }

    @Test
    fun destroyedBeforeItsViewWasMade() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val page = Page()
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        activity.destroy()
        assertNull(page.view)
    }
}

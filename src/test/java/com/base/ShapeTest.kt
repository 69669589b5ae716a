/*
 * Builds state-list backgrounds with ShapeBuilder and reads back, through at(), the
 * GradientDrawable that a given state set selects. The first test checks that the oval shape holds
 * in every state, that the pressed gradient applies only when pressed, and that the checked and
 * empty states fall back to the normal gradient. The second checks that the stroke keeps its
 * normal colour when checked or with no state at all. The third checks that ShapeCheckbox and
 * ShapeEditText, built from an empty attribute set, still pick up their button drawable and
 * vertical centring from the theme.
 */
package com.base

import android.R.attr.state_checked
import android.R.attr.state_enabled
import android.R.attr.state_pressed
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.base.widget.shape.ShapeBuilder
import com.base.widget.shape.ShapeCheckbox
import com.base.widget.shape.ShapeEditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShapeTest {
    /**
     * An AppCompat theme wrapper lets the widgets resolve their themed default styles.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    /**
     * setState makes the list pick its first matching entry, so current shows which layer a state
     * set resolves to; calling it with no states covers the not-enabled, unpressed case.
     */
    private fun StateListDrawable.at(vararg state: Int): GradientDrawable {
        setState(state)
        return current as GradientDrawable
    }

    @Test
    fun gradientKeepsTheShapeAndFallsBackToNormalWhereAStateHasNone() {
        val background = ShapeBuilder(View(context)).shapeType(GradientDrawable.OVAL)
            .shapeGradientLrStart(Color.RED).shapeGradientLrEnd(Color.BLUE)
            .shapeGradientLrStartPressed(Color.GREEN).shapeGradientLrEndPressed(Color.YELLOW)
            .builder()
        assertEquals(GradientDrawable.OVAL, background.at(state_enabled).shape)
        assertArrayEquals(intArrayOf(Color.GREEN, Color.YELLOW), background.at(state_pressed, state_enabled).colors)
        assertArrayEquals(intArrayOf(Color.RED, Color.BLUE), background.at(state_checked, state_enabled).colors)
        assertArrayEquals(intArrayOf(Color.RED, Color.BLUE), background.at().colors)
    }

    @Test
    fun borderKeepsTheNormalColourWhenCheckedOrDisabled() {
        val background = ShapeBuilder(View(context)).shapeStrokeWidth(2).shapeStrokeColorNormal(Color.RED).builder()
        assertEquals(Color.RED, shadowOf(background.at(state_checked, state_enabled)).strokeColor)
        assertEquals(Color.RED, shadowOf(background.at()).strokeColor)
    }

    @Test
    fun inflatedViewsKeepTheThemeStyle() {
        val attrs = Robolectric.buildAttributeSet().build()
        assertNotNull(ShapeCheckbox(context, attrs).buttonDrawable)
        // The mask keeps only the vertical bits, so only vertical centring is required of the
        // style.
        assertEquals(Gravity.CENTER_VERTICAL, ShapeEditText(context, attrs).gravity and Gravity.VERTICAL_GRAVITY_MASK)
    }
}

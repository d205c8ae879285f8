/*
 * Lays out an icon, a title, and the minus and plus buttons in a row, followed by the speed bar
 * from the layout file. Each button's touches become onPressStep calls with a step read at the
 * moment of the touch, so setSpeedSteps takes effect without rebinding. setSpeedBarVisibility
 * swaps between the bar and the buttons.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One PTZ ability (zoom, focus, iris or speed): its icon and name, then either the speed bar (its
 * child) or a "+" and a "−" button whose presses and releases go to the [PressListener] with the
 * two step commands.
 */
class PtzAbilityLandscapeLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface PressListener {
        fun onPressStep(value: Int, isPress: Boolean)
    }

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val plus = Button(context)
    private val minus = Button(context)
    private var listener: PressListener? = null
    /**
     * Both steps stay 0 until setSpeedSteps runs, so a press before then sends 0.
     */
    private var plusStep = 0
    private var minusStep = 0

    init {
        orientation = HORIZONTAL
        addView(icon)
        addView(title)
        minus.text = "\u2212"
        plus.text = "+"
        addView(minus)
        addView(plus)
        bindStep(plus) { plusStep }
        bindStep(minus) { minusStep }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindStep(button: Button, step: () -> Int) {
        // Down sends true and up or cancel sends false, so every press is paired with a release
        // even when the touch is cancelled; with no listener, nothing is sent.
        button.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> listener?.onPressStep(step(), true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onPressStep(step(), false)
            }
            // Returning false lets the button keep its own handling, such as its pressed look.
            false
        }
    }

    fun setListener(listener: PressListener) {
        this.listener = listener
    }

    fun setSpeedSteps(plusStep: Int, minusStep: Int) {
        this.plusStep = plusStep
        this.minusStep = minusStep
    }

    /** The speed bar (true) or the step buttons (false). */
    fun setSpeedBarVisibility(visible: Boolean) {
        // The bar is found by type among all children, so every NewIndexProgressBar child follows
        // the flag.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is NewIndexProgressBar) {
                child.visibility = if (visible) VISIBLE else GONE
            }
        }
        plus.visibility = if (visible) GONE else VISIBLE
        minus.visibility = if (visible) GONE else VISIBLE
    }

    fun setTitleName(resId: Int) {
        title.setText(resId)
    }

    fun setIcon(resId: Int) {
        icon.setImageResource(resId)
    }
}

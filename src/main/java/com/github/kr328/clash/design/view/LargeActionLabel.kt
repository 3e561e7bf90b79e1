/*
 * A row that inflates component_large_action_label into itself; each property reads and writes the
 * inner views directly.
 */
package com.github.kr328.clash.design.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.github.kr328.clash.design.databinding.ComponentLargeActionLabelBinding
import com.overseaview.meta.R

/** A clickable row with a title (android:text from XML or [text]), a subtext and an optional arrow. */
class LargeActionLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding: ComponentLargeActionLabelBinding = DataBindingUtil
        .inflate(LayoutInflater.from(context), R.layout.component_large_action_label, this, true)

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    var subtext: CharSequence?
        get() = binding.subtextView.text
        set(value) {
            binding.subtextView.text = value
        }

    /**
     * Reading checks only for VISIBLE, so INVISIBLE reads as false like GONE; setting false uses
     * GONE, so the arrow takes no space.
     */
    var showArrow: Boolean
        get() = binding.arrowView.visibility == View.VISIBLE
        set(value) {
            binding.arrowView.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            // getText returns null when the XML has no android:text, which leaves the title empty;
            // the TypedArray is recycled after reading.
            text = getText(0)
            recycle()
        }
        // Hides the arrow by default and makes the whole row take taps and keyboard focus.
        showArrow = false
        isClickable = true
        isFocusable = true
    }

    fun setSubtextColor(color: Int) = binding.subtextView.setTextColor(color)
}

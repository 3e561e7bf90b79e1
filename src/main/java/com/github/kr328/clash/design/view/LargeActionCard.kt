/*
 * A card that inflates component_large_action_label into itself and exposes its text, subtext and
 * icon as properties that read and write the inner views directly. The XML text attribute is read
 * once at construction, and the label's arrow is hidden.
 */
package com.github.kr328.clash.design.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.github.kr328.clash.design.databinding.ComponentLargeActionLabelBinding
import com.google.android.material.card.MaterialCardView
import com.overseaview.meta.R

/** A card with an icon, a title (android:text from XML or [text]) and a subtext. */
class LargeActionCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {
    /**
     * attachToRoot is true, so the inflated views become children of this card.
     */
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
     * Uses the icon view's background rather than an image source, so the drawable is drawn to the
     * view's bounds.
     */
    var icon: Drawable?
        get() = binding.iconView.background
        set(value) {
            binding.iconView.background = value
        }

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            text = getText(0)
            recycle()
        }
        binding.arrowView.visibility = View.GONE
    }
}

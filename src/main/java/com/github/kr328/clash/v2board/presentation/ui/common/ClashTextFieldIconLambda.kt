package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// Icon content of ClashTextField; variant 0 is a plain icon, any other a centered primary-tinted one.
class ClashTextFieldIconLambda(private val leadingIcon: ImageVector, private val variant: Int) : (Any?, Any?) -> Any? {
    /**
     * Both branches draw a 24dp icon with no content description, so accessibility services skip
     * it.
     */
    private val content: @Composable () -> Unit = {
        when (variant) {
            0 -> Icon(leadingIcon, null, Modifier.size(24.dp))
            else -> Box(Modifier, contentAlignment = Alignment.Center) {
                // Only non-zero variants tint with the primary color; variant 0 keeps the default
                // content color.
                Icon(leadingIcon, null, Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
            }
        }
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The compiled form of a composable lambda takes the composer and the changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer as Composer, (changed as Number).toInt())
        return Unit
    }
}

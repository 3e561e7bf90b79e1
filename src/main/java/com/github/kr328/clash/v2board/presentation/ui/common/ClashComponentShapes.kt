/*
 * Shared corner shapes for cards, text fields and round elements. They are built once in init,
 * when the object is first accessed. TextField is the shape ClashTextField uses.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ClashComponentShapes {
    val CardLarge: RoundedCornerShape

    val CardSubtle: RoundedCornerShape

    /** Text-field shells. */
    val TextField: RoundedCornerShape

    val small: RoundedCornerShape

    val medium: RoundedCornerShape

    val Full: RoundedCornerShape

    init {
        CardLarge = RoundedCornerShape(16.dp)
        CardSubtle = RoundedCornerShape(8.dp)
        TextField = RoundedCornerShape(8.dp)
        small = RoundedCornerShape(8.dp)
        medium = RoundedCornerShape(12.dp)
        Full = CircleShape
    }
}

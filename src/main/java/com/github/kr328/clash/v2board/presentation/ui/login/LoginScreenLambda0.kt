/*
 * Wraps one of three composable calls together with its captured arguments, so the call can be
 * passed around and invoked later. Each public constructor stores its arguments in the four
 * untyped slots and the callback in a fixed order. invoke casts them back in that same order, so a
 * constructor and its branch must be changed together.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import coil.util.DrawableUtils

// classId selects which of the captured composable calls this instance renders
class LoginScreenLambda0 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
    private val function: () -> Unit,
    private val third: Any?,
    private val fourth: Any?,
) {
    /**
     * Slot order is modifier, layout-coordinates holder, content lambda, then menu provider. The
     * callback is what the context menu receives.
     */
    constructor(
        modifier: Modifier,
        state: MutableState<LayoutCoordinates?>,
        impl: ComposableLambda,
        provider: BasicTextContextMenuProvider,
        function: () -> Unit,
    ) : this(1, modifier, state, function, impl, provider)

    /**
     * The title goes in the first slot and the vector in the second, the reverse of the parameter
     * order. The else branch reads them back the same way.
     */
    constructor(
        vector: ImageVector,
        title: String,
        description: String,
        function: () -> Unit,
        modifier: Modifier,
        changed: Int,
    ) : this(2, title, vector, function, description, modifier)

    constructor(
        portalName: String,
        viewModel: LoginViewModel,
        function: () -> Unit,
        function1: () -> Unit,
        function2: () -> Unit,
        changed: Int,
    ) : this(0, portalName, viewModel, function, function1, function2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> LoginScreenKt.LoginScreen(
                first as String,
                second as LoginViewModel,
                function,
                third as () -> Unit,
                fourth as () -> Unit,
            )
            // The Box writes its coordinates into the holder on each global positioning pass and
            // passes its minimum constraints on to its content. The content lambda then runs with
            // the current composer, and the provider's context menu is added after it.
            1 -> {
                val state = second as MutableState<LayoutCoordinates?>
                Box(
                    modifier = (first as Modifier).onGloballyPositioned { state.value = it },
                    propagateMinConstraints = true,
                ) {
                    (third as ComposableLambda).invoke(currentComposer, 0)
                    (fourth as BasicTextContextMenuProvider).ContextMenu(function)
                }
            }
            else -> DrawableUtils.QuickActionCard(
                second as ImageVector,
                first as String,
                third as String,
                function,
                fourth as Modifier,
            )
        }
    }
}

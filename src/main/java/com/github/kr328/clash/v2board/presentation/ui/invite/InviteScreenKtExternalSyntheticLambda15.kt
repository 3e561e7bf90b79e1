/*
 * Holds every argument of one InviteScreenContent call and repeats that call when invoked with a
 * composer. invoke rebuilds the two flag words and passes the stored values through in constructor
 * order.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.Clipboard
import coil.util._FileSystems

class InviteScreenKtExternalSyntheticLambda15(
    val inviteState: InviteState,
    val text: String,
    val count: Int?,
    val inviteOverview: InviteOverview,
    val inviteDetailsState: InviteDetailsState,
    val enabled: Boolean,
    val snackbarHostState: SnackbarHostState,
    val clipboard: Clipboard,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
    val fifthAction: () -> Unit,
    val modifier: Modifier,
    changed: Int,
    val changed1: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The cast throws ClassCastException if a composer of another class arrives. The second
        // invoke argument is ignored.
        val composerImpl = composer as ComposerImpl
        // The first flag word comes from a fixed constant, not from a stored field. Only changed1
        // feeds the second word.
        val updateChangedFlags = Updater.updateChangedFlags(1572865)
        val updateChangedFlags1 = Updater.updateChangedFlags(changed1)
        // The three actions and the two flag words go in the same order the fields were declared,
        // so reordering fields changes which callback the content receives.
        _FileSystems.InviteScreenContent(
            inviteState, text, count, inviteOverview, inviteDetailsState, enabled, snackbarHostState, clipboard,
            firstAction, secondAction, thirdAction, fourthAction, fifthAction, modifier, composerImpl,
            updateChangedFlags, updateChangedFlags1
        )
        return Unit
    }
}

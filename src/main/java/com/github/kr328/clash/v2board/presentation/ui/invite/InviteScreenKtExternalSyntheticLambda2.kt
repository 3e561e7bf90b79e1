/*
 * Captures the arguments of one InviteScreen call and repeats it on invoke with a ComposerImpl.
 * The second invoke argument is ignored.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import coil.util._FileSystems

class InviteScreenKtExternalSyntheticLambda2(
    val inviteViewModel: InviteViewModel,
    val function0: () -> Unit,
    val modifier: Modifier,
    val z: Boolean,
    val changed: Int,
    val defaults: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        // Bit 1 is set on the stored changed value, so 6 becomes 7. defaults passes through
        // unchanged.
        val updateChangedFlags = Updater.updateChangedFlags(this.changed or 1)
        val z = this.z
        val defaults = this.defaults
        _FileSystems.InviteScreen(inviteViewModel, function0, modifier, z, composerImpl, updateChangedFlags, defaults)
        return Unit
    }
}

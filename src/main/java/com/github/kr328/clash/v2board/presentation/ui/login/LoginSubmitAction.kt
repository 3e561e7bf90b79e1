package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.MutableState

/**
 * The login button's click, branch 15 of the R8 host androidx/compose/runtime/ExternalSyntheticLambda0.kt:
 * f$0 is the view model, f$1 and f$2 hold the typed e-mail and password.
 */
class LoginSubmitAction(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
                val accountValue = (`f$1` as MutableState<String>).value
                val passwordValue = (`f$2` as MutableState<String>).value
                val model = `f$0` as LoginViewModel
                // Surrounding whitespace is dropped from both fields. The login coroutine runs in
                // the view model's scope, so clearing the model cancels it.
                val account = accountValue.trim()
                val password = passwordValue.trim()
                model.login(account, password)
                Unit
    }
}

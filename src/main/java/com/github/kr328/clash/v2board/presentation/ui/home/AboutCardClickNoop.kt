package com.github.kr328.clash.v2board.presentation.ui.home

// Click handler that does nothing.
private object AboutCardClickNoop : () -> Unit {
    /**
     * As an object, every use shares one instance, and invoking it has no effect.
     */
    override fun invoke() {}
}

/*
 * Retry callback that forces loadList, so Loading and any new Error replace what is shown.
 */
package com.github.kr328.clash.v2board.presentation.ui.knowledge

class RetryLoadList(
    private val viewModel: KnowledgeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadList(forceRefresh = true)
    }
}

/*
 * Wraps an unforced loadList as a suspend effect, so shown data survives a failed reload.
 */
package com.github.kr328.clash.v2board.presentation.ui.knowledge

import kotlinx.coroutines.CoroutineScope

class LoadListEffect(
    private val viewModel: KnowledgeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadList(forceRefresh = false)
    }
}

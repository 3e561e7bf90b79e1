/*
 * Wraps loadDetail for one article id as a suspend effect; the scope is unused because loading
 * runs in viewModelScope.
 */
package com.github.kr328.clash.v2board.presentation.ui.knowledge

import kotlinx.coroutines.CoroutineScope

class LoadDetailEffect(
    private val viewModel: KnowledgeViewModel,
    private val articleId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadDetail(articleId)
    }
}

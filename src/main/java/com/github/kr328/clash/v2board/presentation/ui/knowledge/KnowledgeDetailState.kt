/*
 * Holds what the article detail screen shows: Idle before any request, Loading, Success with the
 * article, or Error.
 */
package com.github.kr328.clash.v2board.presentation.ui.knowledge

import androidx.annotation.StringRes
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge

sealed class KnowledgeDetailState {
    data object Idle : KnowledgeDetailState()
    data object Loading : KnowledgeDetailState()
    data class Success(val article: Knowledge) : KnowledgeDetailState()
    /**
     * messageResId is null unless the failure was an ApiException with a resource id.
     */
    data class Error(
        val message: String,
        @param:StringRes val messageResId: Int? = null,
    ) : KnowledgeDetailState()
}

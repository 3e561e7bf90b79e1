/*
 * Holds what the knowledge list screen shows: Loading, Success with articles, Empty when none came
 * back, or Error.
 */
package com.github.kr328.clash.v2board.presentation.ui.knowledge

import androidx.annotation.StringRes
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge

sealed class KnowledgeListState {
    data object Loading : KnowledgeListState()
    data class Success(val articles: List<Knowledge>) : KnowledgeListState()
    data object Empty : KnowledgeListState()
    /**
     * message may be null here, unlike the detail Error.
     */
    data class Error(
        val message: String?,
        @param:StringRes val messageResId: Int? = null,
    ) : KnowledgeListState()
}

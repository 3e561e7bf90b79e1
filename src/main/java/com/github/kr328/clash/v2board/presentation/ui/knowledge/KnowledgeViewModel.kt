/*
 * Fetches the knowledge list and single articles through the two use cases and publishes each
 * result as a StateFlow for the UI. loadList picks a tenant language from the device locale and
 * keeps shown data on a failed, unforced refresh. loadDetail always restarts from Loading. Each
 * call launches its own coroutine, so when calls overlap, the last one to finish sets the state.
 */
package com.github.kr328.clash.v2board.presentation.ui.knowledge

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.api.interceptor.ApiException
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeListUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KnowledgeViewModel(
    private val context: Context,
    private val getKnowledgeListUseCase: GetKnowledgeListUseCase,
    private val getKnowledgeDetailUseCase: GetKnowledgeDetailUseCase,
) : ViewModel() {

    /**
     * Starts at Loading, so the first loadList counts as having no data and will show any error.
     */
    private val _listState = MutableStateFlow<KnowledgeListState>(KnowledgeListState.Loading)
    val listState: StateFlow<KnowledgeListState> = _listState

    private val _detailState = MutableStateFlow<KnowledgeDetailState>(KnowledgeDetailState.Idle)
    val detailState: StateFlow<KnowledgeDetailState> = _detailState

    fun loadList(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            // hasData is read once, before Loading is set, so the failure branch judges by what
            // was on screen when the call began.
            val isAlreadySuccess = _listState.value is KnowledgeListState.Success
            val isAlreadyEmpty = _listState.value is KnowledgeListState.Empty
            val hasData = isAlreadySuccess || isAlreadyEmpty

            // Loading and error states are only shown when forced or when nothing is displayed yet
            if (forceRefresh || !hasData) {
                _listState.value = KnowledgeListState.Loading
            }

            // Only the first locale decides. For example, zh with country HK, TW or MO maps to
            // zh-TW, any other Chinese region maps to zh-CN, and unlisted languages fall back to
            // en-US.
            val primaryLocale = context.resources.configuration.locales[0]
            val tenantLanguage = when (primaryLocale.language) {
                "zh" -> {
                    val country = primaryLocale.country.uppercase()
                    if (country == "HK" || country == "TW" || country == "MO") "zh-TW" else "zh-CN"
                }

                "en" -> "en-US"
                "ja" -> "ja-JP"
                "ko" -> "ko-KR"
                "vi" -> "vi-VN"
                "fa" -> "fa-IR"
                else -> "en-US"
            }

            getKnowledgeListUseCase(tenantLanguage).fold(
                onSuccess = { articles ->
                    _listState.value = if (articles.isEmpty()) {
                        KnowledgeListState.Empty
                    } else {
                        KnowledgeListState.Success(articles)
                    }
                },
                onFailure = { exception ->
                    if (!hasData || forceRefresh) {
                        val resId = (exception as? ApiException)?.messageResId
                        _listState.value = KnowledgeListState.Error(
                            message = exception.message,
                            messageResId = resId,
                        )
                    } else {
                        // With data already shown and no force, a failure is only logged, and the
                        // earlier Success or Empty stays visible.
                        Log.w("加载知识库列表失败（保持现有数据）: ${exception.message}")
                    }
                }
            )
        }
    }

    /**
     * Unlike loadList, keeps no earlier data: the previous article is replaced by Loading at once,
     * and a failure without a message gets a fixed fallback text.
     */
    fun loadDetail(id: Int) {
        viewModelScope.launch {
            _detailState.value = KnowledgeDetailState.Loading
            getKnowledgeDetailUseCase(id).fold(
                onSuccess = { article ->
                    _detailState.value = KnowledgeDetailState.Success(article)
                },
                onFailure = { exception ->
                    val resId = (exception as? ApiException)?.messageResId
                    _detailState.value = KnowledgeDetailState.Error(
                        message = exception.message ?: "加载失败",
                        messageResId = resId,
                    )
                }
            )
        }
    }

}

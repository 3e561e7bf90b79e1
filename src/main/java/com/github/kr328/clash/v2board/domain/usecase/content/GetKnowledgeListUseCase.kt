/*
 * Fetches knowledge articles, optionally by keyword, and on success keeps visible ones ordered by
 * sort; repository failures pass through unchanged.
 */
package com.github.kr328.clash.v2board.domain.usecase.content

import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * 获取知识库用例
 */
class GetKnowledgeListUseCase(
    private val repository: V2BoardRepository,
) {
    /**
     * 获取知识库列表
     * @param keyword 搜索关键词（可选）
     */
    suspend operator fun invoke(keyword: String? = null): Result<List<Knowledge>> {
        // sortedBy is stable, so articles sharing a sort value keep their repository order.
        return repository.getKnowledgeList(keyword).map { knowledge ->
            // 未设置显示状态的文章视为显示
            knowledge.filter { (it.show ?: 1) == 1 }
                .sortedBy { it.sort }
        }
    }
}

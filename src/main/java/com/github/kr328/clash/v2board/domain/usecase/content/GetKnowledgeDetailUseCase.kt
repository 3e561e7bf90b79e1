/*
 * Validates an article id before delegating the detail fetch to the repository, so invalid ids
 * fail without a repository call.
 */
package com.github.kr328.clash.v2board.domain.usecase.content

import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * 获取知识库文章详情用例
 */
class GetKnowledgeDetailUseCase(
    private val repository: V2BoardRepository,
) {
    /**
     * 获取知识库文章详情
     * @param id 文章ID
     */
    suspend operator fun invoke(id: Int): Result<Knowledge> {
        // Zero and negative ids are rejected; for example, id 0 returns a failed Result.
        if (id <= 0) {
            return Result.failure(Exception("无效的文章ID"))
        }
        return repository.getKnowledgeDetail(id)
    }
}

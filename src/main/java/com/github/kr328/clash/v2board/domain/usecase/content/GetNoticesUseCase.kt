package com.github.kr328.clash.v2board.domain.usecase.content

import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * 获取公告用例
 */
class GetNoticesUseCase(
    private val repository: V2BoardRepository,
) {
    /**
     * 获取公告列表
     */
    suspend operator fun invoke(): Result<List<Notice>> {
        // Only notices whose show is exactly 1 are kept, sorted by ascending id; failures
        // pass through unchanged.
        return repository.getNotices().map { notices ->
            // 过滤显示的公告并排序
            notices.filter { it.show == 1 }
                .sortedBy { it.id }
        }
    }
}

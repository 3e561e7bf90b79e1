package com.github.kr328.clash.v2board.data.repository;

/**
 * V2Board data repository
 */

public interface V2BoardRepository {
}

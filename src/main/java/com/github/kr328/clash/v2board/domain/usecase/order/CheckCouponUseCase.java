package com.github.kr328.clash.v2board.domain.usecase.order;

/**
 * 检查优惠券用例
 */

public final class CheckCouponUseCase {
}

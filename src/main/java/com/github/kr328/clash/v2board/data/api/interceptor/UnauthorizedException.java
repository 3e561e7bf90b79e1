/*
 * ApiException subtype that ErrorInterceptor throws for HTTP 401 responses.
 */
package com.github.kr328.clash.v2board.data.api.interceptor;

/**
 * 401 未授权异常
 */
public final class UnauthorizedException extends ApiException {
    public UnauthorizedException(String message, Integer messageResId) {
        super(message, messageResId);
    }
}

/*
 * ApiException subtype that ErrorInterceptor throws for HTTP 403 responses.
 */
package com.github.kr328.clash.v2board.data.api.interceptor;

/**
 * 403 禁止访问异常
 */
public final class ForbiddenException extends ApiException {
    public ForbiddenException(String message, Integer messageResId) {
        super(message, messageResId);
    }
}

/*
 * ApiException subtype that ErrorInterceptor throws for HTTP 422, 500 and 503 responses.
 */
package com.github.kr328.clash.v2board.data.api.interceptor;

/**
 * 服务端错误（422、500、503）
 */
public final class ServerException extends ApiException {
    public ServerException(String message, Integer messageResId) {
        super(message, messageResId);
    }
}

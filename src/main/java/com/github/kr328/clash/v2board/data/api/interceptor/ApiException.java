/*
 * Base IOException for failed API calls, carrying a server message and an Android string resource
 * id.
 */
package com.github.kr328.clash.v2board.data.api.interceptor;

import java.io.IOException;

/**
 * API 异常
 */
public class ApiException extends IOException {
    public final Integer messageResId;

    public ApiException(String message, Integer messageResId) {
        super(message);
        this.messageResId = messageResId;
    }
}

/*
 * OkHttp interceptor that lets successful responses pass through and turns any other response into
 * an ApiException or one of its subtypes. For a failed response it peeks at the body, pulls a
 * readable message out of JSON when it can, closes the response, and throws an exception chosen by
 * status code. Each exception carries that message plus a string resource id, so callers can show
 * either one.
 */
package com.github.kr328.clash.v2board.data.api.interceptor;

import com.google.gson.JsonParser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.overseaview.meta.R;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Error Interceptor - 错误拦截器
 */
public final class ErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (!response.isSuccessful()) {
            String errorBody = null;
            try {
                // peekBody copies at most 4096 bytes without consuming the real body, so a longer
                // JSON body gets cut off and may then fail to parse, which sets message to null.
                errorBody = response.peekBody(4096).string();
                if (StringsKt.isBlank(errorBody)) {
                    errorBody = null;
                }
            } catch (Exception e) {
                // 忽略错误
            }

            // 尝试解析JSON错误消息
            String message = errorBody;
            // A string under "message" in a JSON object wins, then one under "msg"; otherwise the
            // raw body text stays as the message. For {"msg":"bad token"} the message becomes "bad
            // token".
            if (errorBody != null) {
                try {
                    JsonElement jsonElement = JsonParser.parseString(errorBody);
                    if (jsonElement instanceof JsonObject) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        if (jsonObject.has("message") && jsonObject.get("message") instanceof com.google.gson.JsonPrimitive) {
                            message = jsonObject.get("message").getAsString();
                        } else if (jsonObject.has("msg") && jsonObject.get("msg") instanceof com.google.gson.JsonPrimitive) {
                            message = jsonObject.get("msg").getAsString();
                        }
                    }
                } catch (Exception e) {
                    // 解析失败时不携带消息
                    message = null;
                }
            }

            // HTTP 状态码异常
            int code = response.code();
            // The response is closed before throwing because no caller ever receives it; the
            // status code is read first for that reason.
            response.close();
            // Example: a 401 with {"message":"expired"} throws UnauthorizedException("expired",
            // v2_error_401), while a 404 falls through to the final ApiException branch.
            if (code == 401) {
                throw new UnauthorizedException(message, R.string.v2_error_401);
            } else if (code == 403) {
                throw new ForbiddenException(message, R.string.v2_error_403);
            } else if (code == 422) {
                throw new ServerException(message, R.string.v2_error_422);
            } else if (code == 500) {
                throw new ServerException(message, R.string.v2_error_500);
            } else if (code == 503) {
                throw new ServerException(message, R.string.v2_error_503);
            } else {
                throw new ApiException(message, R.string.v2_error_unknown);
            }
        }

        return response;
    }
}

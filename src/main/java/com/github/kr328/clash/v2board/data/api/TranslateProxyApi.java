package com.github.kr328.clash.v2board.data.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 翻译代理 API
 */
public interface TranslateProxyApi {
    
    /**
     * 翻译请求
     * @param appToken 应用验证Token
     * @param request 翻译请求体
     * @return 翻译结果
     */
    @POST("/")
    Object translate(@Header("X-App-Token") String appToken, @Body TranslateRequest request, Continuation<Object> continuation);
}

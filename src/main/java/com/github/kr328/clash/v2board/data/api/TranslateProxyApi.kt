package com.github.kr328.clash.v2board.data.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 翻译代理 API
 */
interface TranslateProxyApi {
    
    /**
     * 翻译请求
     * @param appToken 应用验证Token
     * @param request 翻译请求体
     * @return 翻译结果
     */
    @POST("/")
    suspend fun translate(@Header("X-App-Token") appToken: String, @Body request: TranslateRequest): Any
}

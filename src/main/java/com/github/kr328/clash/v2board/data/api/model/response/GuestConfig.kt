package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 游客配置
 */
data class GuestConfig(
    @SerializedName("tos_url")
    val tosUrl: String? = null,
    
    @SerializedName("is_email_verify")
    val isEmailVerify: Int = 0,
    
    @SerializedName("is_invite_force")
    val isInviteForce: Int = 0,
    
    @SerializedName("email_whitelist_suffix")
    val emailWhitelistSuffix: List<String>? = null,
    
    @SerializedName("is_recaptcha")
    val isRecaptcha: Int = 0,
    
    @SerializedName("recaptcha_site_key")
    val recaptchaSiteKey: String? = null,
    
    @SerializedName("app_description")
    val appDescription: String? = null,
    
    @SerializedName("app_url")
    val appUrl: String? = null,
    
    @SerializedName("logo")
    val logo: String? = null
)

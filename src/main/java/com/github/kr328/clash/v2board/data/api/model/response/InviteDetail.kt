/*
 * Holds one invite commission record parsed by Gson and turns its numeric status into an
 * InviteCommissionStatus and a display label. getCommissionStatusValue reads commission_status
 * first, then status, and the text and boolean helpers all build on its result.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The commission amount is read from either the commission key or the get_amount key.
 */
data class InviteDetail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("invite_user_id")
    val inviteUserId: Int,
    @SerializedName("order_amount")
    val orderAmount: Int? = null,
    @SerializedName("total_amount")
    val totalAmount: Int? = null,
    @SerializedName(value = "commission", alternate = ["get_amount"])
    val commission: Int,
    @SerializedName("commission_status")
    val commissionStatus: Int?,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("status_text")
    val statusTextRaw: String? = null,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long?,
) {
    /**
     * Uses the server's status_text after trimming it. A null or blank value falls back to a fixed
     * label for the derived status; for example, "  " with commission_status 2 gives the Completed
     * label.
     */
    fun getStatusText(): String {
        return statusTextRaw?.trim().orEmpty().takeIf { it.isNotEmpty() } ?: when (getCommissionStatusValue()) {
            InviteCommissionStatus.Pending -> "待确认"
            InviteCommissionStatus.Processing -> "发放中"
            InviteCommissionStatus.Completed -> "已发放"
            InviteCommissionStatus.Rejected -> "已驳回"
        }
    }

    // Uses status when commission_status is absent
    fun getCommissionStatusValue(): InviteCommissionStatus {
        // Any value other than 1, 2 or 3 maps to Pending, including both fields being null; for
        // example, commission_status null with status 3 gives Rejected.
        return when (commissionStatus ?: status) {
            1 -> InviteCommissionStatus.Processing
            2 -> InviteCommissionStatus.Completed
            3 -> InviteCommissionStatus.Rejected
            else -> InviteCommissionStatus.Pending
        }
    }

    /**
     * Only Completed counts as confirmed; Processing does not.
     */
    fun isConfirmed(): Boolean {
        return getCommissionStatusValue() == InviteCommissionStatus.Completed
    }

    fun isRejected(): Boolean {
        return getCommissionStatusValue() == InviteCommissionStatus.Rejected
    }
}

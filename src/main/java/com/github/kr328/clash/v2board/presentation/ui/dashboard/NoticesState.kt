package com.github.kr328.clash.v2board.presentation.ui.dashboard

import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.overseaview.meta.R

/**
 * Base of the dashboard notices status: Idle, Loading, Success or Error.
 */
sealed class NoticesState {
    /**
     * Single shared instance, compared by identity.
     */
    object Idle : NoticesState()

    /**
     * Single shared instance, compared by identity.
     */
    object Loading : NoticesState()

    class Success(list: List<Notice>) : NoticesState() {
        /**
         * The list drives equals, hashCode and toString, so two Success states holding equal lists are
         * equal.
         */
        val notices: List<Notice> = list

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is Success) {
                return this.notices.equals(other.notices)
            }
            return false
        }

        override fun hashCode(): Int {
            return this.notices.hashCode()
        }

        override fun toString(): String {
            return "Success(notices=" + this.notices + ")"
        }
    }

    /**
     * Holds no state, so every instance equals every other.
     */
    class Error : NoticesState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Error) {
                return false
            }
            return true
        }

        /**
         * A constant hash matches the rule that all instances are equal.
         */
        override fun hashCode(): Int {
            return R.string.v2_dashboard_notices_load_failed
        }

        override fun toString(): String {
            return "Error(resId=2131821153)"
        }
    }
}

/*
 * States of an import: idle, running, succeeded or failed.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard

import com.overseaview.meta.R

sealed class ImportState {
    object Idle : ImportState()

    object Loading : ImportState()

    object Success : ImportState()

    /**
     * Carries no data: any two Error instances are equal and share one hash, the import-failed
     * string id.
     */
    class Error : ImportState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Error) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return R.string.v2_dashboard_import_failed
        }

        override fun toString(): String {
            return "Error(resId=2131821151)"
        }
    }
}

/*
 * Returns the profile manager's active profile by calling queryActive.
 */
package com.github.kr328.clash

import com.github.kr328.clash.service.remote.IProfileManager

internal class MainActivityActiveProfileQuery() {
    suspend fun query(manager: IProfileManager) = manager.queryActive()
}

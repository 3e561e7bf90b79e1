/*
 * Hands out the service's clash manager and profile manager.
 */
package com.github.kr328.clash.service.remote

interface IRemoteService {
    fun clash(): IClashManager
    fun profile(): IProfileManager
}

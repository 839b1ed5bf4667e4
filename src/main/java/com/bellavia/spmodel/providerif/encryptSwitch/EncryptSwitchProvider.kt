/*
 * Unlike the Either-callback contracts, this one reports through
 * OkHttpClientInterface.ResponseListener, typed to an array of EncryptSwitchEntity.
 */
package com.bellavia.spmodel.providerif.encryptSwitch

import com.bellavia.spmodel.entity.EncryptSwitchEntity
import com.bellavia.spmodel.osinterface.OkHttpClientInterface

interface EncryptSwitchProvider {
    fun request(listener: OkHttpClientInterface.ResponseListener<Array<EncryptSwitchEntity>>)
}

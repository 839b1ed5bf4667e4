/*
 * Wraps the Firebase Remote Config singleton. init sets a one-hour minimum fetch interval and the
 * XML defaults, fetch pulls server values, activates them and reports through FetchListener, and
 * the getters read the currently active value for a Parameter key. Before a successful activate,
 * reads see the XML defaults, or the type's zero value for keys missing there.
 */
package com.bellavia.android.matching.analysis

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.omiai_jp.R

object FirebaseRemoteConfigUtils {

    /**
     * Snapshot of one parameter, where source holds a FirebaseRemoteConfig VALUE_SOURCE constant
     * telling whether the value is static, an in-app default or remote.
     */
    data class ConfigData(
        val key: String,
        val source: Int,
        val value: String
    )

    enum class Parameter(val value: String) {
        HIGHLIGHT_POPUP("highlight_popup"),
        REWARD_CONDUCTOR("reward_conductor");
    }

    interface FetchListener {
        fun onFailure(exception: Exception)
        fun onSuccess()
    }

    fun init() {
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
            .let {
                FirebaseRemoteConfig.getInstance().apply {
                    setConfigSettingsAsync(it)
                    setDefaultsAsync(R.xml.remote_config_defaults)
                }
            }
    }

    /**
     * onFailure can come from either the fetch or the activation, while onSuccess fires only after
     * both succeed.
     */
    fun fetch(listener: FetchListener) {
        FirebaseRemoteConfig.getInstance()
            .let { remoteConfig ->
                remoteConfig.fetch(3600).apply {
                    addOnSuccessListener {
                        // Fetched values take effect only after activate; the listener is called
                        // once activation has finished.
                        remoteConfig.activate()
                            .addOnSuccessListener { listener.onSuccess() }
                            .addOnFailureListener { e -> listener.onFailure(e) }
                    }
                    addOnFailureListener {
                        listener.onFailure(it)
                    }
                }
            }
    }

    fun getString(param: Parameter): String {
        return FirebaseRemoteConfig.getInstance()
            .getString(param.value)
    }

    fun getLong(param: Parameter): Long {
        return FirebaseRemoteConfig.getInstance()
            .getLong(param.value)
    }

    fun getAll(): List<ConfigData> {
        return mutableListOf<ConfigData>().apply {
            FirebaseRemoteConfig.getInstance()
                .all
                .forEach {
                    add(
                        ConfigData(
                            key = it.key,
                            source = it.value.source,
                            value = it.value.asString()
                        )
                    )
                }
        }
    }

}

/*
 * Holds the FrameLayout containers that local and remote video streams are drawn into; the VCube
 * subtype adds a peer id and three mute flags, defaulting to 0 and false.
 */
package com.bellavia.android.matching.thirdParty.videoChat

import android.widget.FrameLayout

sealed class VideoChatEntity(
    open val localStreamContainer: FrameLayout,
    open val remoteStreamContainer: FrameLayout
) {
    data class VCubeEntity(
        override val localStreamContainer: FrameLayout,
        override val remoteStreamContainer: FrameLayout,
        private val exception: Exception? = null,
        val oppositeUID : Int = 0,
        val localAudioMuteOn : Boolean = false,
        val localVideoMuteOn : Boolean = false,
        val remoteVideoMuteOn : Boolean = false
    ) : VideoChatEntity(localStreamContainer, remoteStreamContainer)
}

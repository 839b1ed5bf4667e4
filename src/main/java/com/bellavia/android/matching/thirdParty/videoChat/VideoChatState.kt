/*
 * Process-wide mutable video chat state: the local user's call state starting at NONE, the peer's
 * state as observable LiveData starting at WAITING, and a mutable limit defaulting to 900.
 */
package com.bellavia.android.matching.thirdParty.videoChat

import androidx.lifecycle.MutableLiveData

object VideoChatState {
     var userState : UserState = UserState.NONE
     val oppositeUserState : MutableLiveData<OppositeUserState> = MutableLiveData(OppositeUserState.WAITING)

    var limit = 900L

    enum class UserState {
        NONE,//呼出/受出し状態
        CALLING,//呼び出し中
        RECEIVING,//着信中
        TALKING//通話中
    }

    enum class OppositeUserState {
        WAITING,//着信待ち
        REJECTED,//着信拒否
        CANCELED//着信中に呼出取消
    }
}

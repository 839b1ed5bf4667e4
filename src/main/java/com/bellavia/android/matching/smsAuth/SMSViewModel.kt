/*
 * Drives an SMS sign-in flow across three screens: phone number input, country selection and
 * authentication code input. Each screen's current state and data sit in one MutableLiveData in
 * propertyMap, keyed by the id of the first value of that screen's state enum. The maps pair
 * screen states with event tag lists and with handler functions taking Data. Most handlers put a
 * screen back to UserActionWaiting, while ValidatePhoneNumber checks the stored number and
 * dispatches the next state.
 */
package com.bellavia.android.matching.smsAuth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.ui.base1_1.BaseViewModel
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

class SMSViewModel(application: Application) : BaseViewModel(application){

    /**
     * Spreads the array of every SMSTransitionState value into a list.
     */
    override val transitionStateList = listOf(*SMSTransitionState.values())

    /**
     * The getters below must use the same key expression, values().first().id, to find these
     * entries. Each LiveData starts in the None state with default-constructed data.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        PhoneNumberInputScreenState.values().first().id to MutableLiveData(PhoneNumberInputProperty(PhoneNumberInputScreenState.None, PhoneNumberInputData())),
        CountrySelectScreenState.values().first().id to MutableLiveData(CountrySelectProperty(CountrySelectScreenState.None, CountrySelectData())),
        AuthenticationCodeInputScreenState.values().first().id to MutableLiveData(AuthenticationCodeInputProperty(AuthenticationCodeInputScreenState.None, AuthenticationCodeInputData()))
    )

    /**
     * States left out here, such as ValidatePhoneNumber, ValidationError and UserActionWaiting,
     * have no event tags.
     */
    override val eventTagMap: Map<FragmentScreenState, List<String>> = mapOf(
        Pair(PhoneNumberInputScreenState.Initial, listOf("PhoneNumberInput_Initial")),
        Pair(PhoneNumberInputScreenState.ClickForeignPhoneNumberSelectLink, listOf("PhoneNumberInput_TapForeign")),
        Pair(PhoneNumberInputScreenState.ClickGooglePrivacyPolicyLink, listOf("PhoneNumberInput_TapPrivacy")),
        Pair(PhoneNumberInputScreenState.ClickGoogleTermsLink, listOf("PhoneNumberInput_TapTerms")),
        Pair(PhoneNumberInputScreenState.InputPhoneNumber, listOf("PhoneNumberInput_InputNumber")),
        Pair(PhoneNumberInputScreenState.SendPhoneNumberRequest, listOf("PhoneNumberInput_TapSendNumber")),
        Pair(PhoneNumberInputScreenState.SendPhoneNumberSuccess, listOf("PhoneNumberInput_SuccessSendNumber")),
        Pair(PhoneNumberInputScreenState.SendPhoneNumberFailure, listOf("PhoneNumberInput_ShowDialog")),
        Pair(PhoneNumberInputScreenState.CloseErrorDialog, listOf("PhoneNumberInput_CloseDialog")),

        Pair(AuthenticationCodeInputScreenState.Initial, listOf("AuthCodeInput_Initial")),
        Pair(AuthenticationCodeInputScreenState.ClickResendAuthenticationCode, listOf("AuthCodeInput_TapResend")),
        Pair(AuthenticationCodeInputScreenState.InputAuthenticationCode, listOf("AuthCodeInput_InputCode")),
        Pair(AuthenticationCodeInputScreenState.SendAuthenticationCodeRequest, listOf("AuthCodeInput_TapSendCode")),
        Pair(AuthenticationCodeInputScreenState.SendAuthenticationCodeSuccess, listOf("AuthCodeInput_SuccessSendCode")),
        Pair(AuthenticationCodeInputScreenState.SendAuthenticationCodeFailure, listOf("AuthCodeInput_ShowDialog")),
        Pair(AuthenticationCodeInputScreenState.CloseErrorDialog, listOf("AuthCodeInput_CloseDialog")),

        Pair(CountrySelectScreenState.Initial, listOf("CountrySelect_Initial")),
        Pair(CountrySelectScreenState.SelectCountry, listOf("CountrySelect_TapCountry"))
    )

    /**
     * Empty, so no state has advertisement tags.
     */
    override val advertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * States with no entry here, such as the send request and success states and all country
     * selection states, get no handler from this map. ValidatePhoneNumber is the only state whose
     * handler does more than return its screen to UserActionWaiting.
     */
    override val businessLogicMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        Pair(PhoneNumberInputScreenState.Initial, ::updatePhoneNumberInputScreenStateToUserActionWaiting),
        Pair(PhoneNumberInputScreenState.InputPhoneNumber, ::updatePhoneNumberInputScreenStateToUserActionWaiting),
        Pair(PhoneNumberInputScreenState.ClickForeignPhoneNumberSelectLink, ::updatePhoneNumberInputScreenStateToUserActionWaiting),
        Pair(PhoneNumberInputScreenState.ClickGoogleTermsLink, ::updatePhoneNumberInputScreenStateToUserActionWaiting),
        Pair(PhoneNumberInputScreenState.ClickGooglePrivacyPolicyLink, ::updatePhoneNumberInputScreenStateToUserActionWaiting),
        Pair(PhoneNumberInputScreenState.ValidatePhoneNumber, ::validatePhoneNumber),
        Pair(PhoneNumberInputScreenState.SendPhoneNumberFailure, ::updatePhoneNumberInputScreenStateToUserActionWaiting),
        Pair(PhoneNumberInputScreenState.CloseErrorDialog, ::updatePhoneNumberInputScreenStateToUserActionWaiting),

        Pair(AuthenticationCodeInputScreenState.Initial, ::updateAuthenticationCodeInputScreenStateToUserActionWaiting),
        Pair(AuthenticationCodeInputScreenState.InputAuthenticationCode, ::updateAuthenticationCodeInputScreenStateToUserActionWaiting),
        Pair(AuthenticationCodeInputScreenState.ClickResendAuthenticationCode, ::updateAuthenticationCodeInputScreenStateToUserActionWaiting),
        Pair(AuthenticationCodeInputScreenState.SendAuthenticationCodeFailure, ::updateAuthenticationCodeInputScreenStateToUserActionWaiting),
        Pair(AuthenticationCodeInputScreenState.CloseErrorDialog, ::updateAuthenticationCodeInputScreenStateToUserActionWaiting)
    )

    /**
     * The cast is unchecked, so the entry under this key must hold a PhoneNumberInputProperty.
     */
    internal val currentPhoneNumberInputProperty: PhoneNumberInputProperty?
        get() = (propertyMap[PhoneNumberInputScreenState.values().first().id] as MutableLiveData<PhoneNumberInputProperty>).value

    /**
     * False when the property is null as well as when the screen is in any other state.
     */
    internal val isUserActionWaitingOnPhoneNumberInput: Boolean
        get() {
            return (currentPhoneNumberInputProperty?.fragmentScreenState == PhoneNumberInputScreenState.UserActionWaiting)
        }

    /**
     * Reads the authentication code screen's entry with the same key expression used in
     * propertyMap.
     */
    internal val currentAuthenticationCodeInputProperty: AuthenticationCodeInputProperty?
        get() = (propertyMap[AuthenticationCodeInputScreenState.values().first().id] as MutableLiveData<AuthenticationCodeInputProperty>).value

    /**
     * False when the property is null or the code screen is in any state other than
     * UserActionWaiting.
     */
    internal val isUserActionWaitingOnAuthenticationCodeInput: Boolean
        get() {
            return (currentAuthenticationCodeInputProperty?.fragmentScreenState == AuthenticationCodeInputScreenState.UserActionWaiting)
        }

    /**
     * The cast is unchecked, so the entry must hold a CountrySelectProperty.
     */
    internal val currentCountrySelectProperty: CountrySelectProperty?
        get() = (propertyMap[CountrySelectScreenState.values().first().id] as MutableLiveData<CountrySelectProperty>).value

    /**
     * Defaults to false; being an internal var, it can be set from outside this class.
     */
    internal var isFromRegister: Boolean = false

    // Only numbers starting with a Japanese mobile prefix are sent on.
    private fun validatePhoneNumber(data: Data) {
        // The number is read from the stored property, not from the data argument, which this
        // method ignores.
        val phoneNumInput = currentPhoneNumberInputProperty?.data?.phoneNumber
        // A missing or empty number returns the screen to waiting without signalling a validation
        // error.
        if(phoneNumInput.isNullOrEmpty()){
            dispatch(PhoneNumberInputScreenState.UserActionWaiting)
            return
        }
        else if (JAPANESE_PHONE_NUMBER_PREFIX.any {phoneNumInput.startsWith(it)}) {
            dispatch(PhoneNumberInputScreenState.SendPhoneNumberRequest)
        }
        else {
            dispatch(PhoneNumberInputScreenState.ValidationError)
        }
    }

    /**
     * The unused data parameter lets this method fit the (Data) -> Unit handler type in
     * businessLogicMap.
     */
    private fun updatePhoneNumberInputScreenStateToUserActionWaiting(data: Data) {
        dispatch(PhoneNumberInputScreenState.UserActionWaiting)
    }

    /**
     * Takes Data only to match the handler type; it returns the code screen to UserActionWaiting.
     */
    private fun updateAuthenticationCodeInputScreenStateToUserActionWaiting(data: Data) {
        dispatch(AuthenticationCodeInputScreenState.UserActionWaiting)
    }

    companion object {
        /**
         * Matched with startsWith, so the leading zero is required; a number written as "+8190..."
         * matches none of these.
         */
        private val JAPANESE_PHONE_NUMBER_PREFIX: List<String> = listOf("090","080","070")
    }
}

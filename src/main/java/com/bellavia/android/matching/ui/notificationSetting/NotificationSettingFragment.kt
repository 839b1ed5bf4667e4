/*
 * Shows the notification settings screen and passes each edit to the view model: push and mail
 * checkboxes per category, an interval spinner, and start and end spinners for the push refusal
 * time. Each widget listener copies the view model's current property data with one field changed
 * and sends it with its own action. Screen states coming back are looked up in receiverMap, which
 * picks the receiver that shows or hides the progress dialog, shows an error or success dialog, or
 * fills the widgets from loaded data. initialize must attach adapters and listeners before it
 * sends Initial, so the initialized receiver finds the spinners ready for setSelection.
 */
package com.bellavia.android.matching.ui.notificationSetting

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.bellavia.android.matching.databinding.FragmentNotificationSettingBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.dialog.KtOkDialogFragment
import com.bellavia.android.matching.dialog.KtProgressDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingAction.*
import com.omiai_jp.R

class NotificationSettingFragment : BaseFragment<NotificationSettingViewModel, FragmentNotificationSettingBinding>(
    NotificationSettingViewModel::class.java) {

    /**
     * Pairs each screen state with the receiver that handles its Data; a state missing from this
     * map has no receiver in this fragment.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        NotificationSettingScreenState.DisplayIndicator to ::displayIndicator,
        NotificationSettingScreenState.HideIndicator to ::hideIndicator,
        NotificationSettingScreenState.DisplayErrorDialog to ::displayErrorDialog,
        NotificationSettingScreenState.Initialized to ::initialized,
        NotificationSettingScreenState.DisplayUpdateSuccessDialog to ::displayUpdateSuccessDialog
    )

    /**
     * Takes the id of the first NotificationSettingScreenState constant, so reordering that enum
     * changes this value.
     */
    override val propertyId: String = NotificationSettingScreenState.values().first().id
    override val layoutResource: Int = R.layout.fragment_notification_setting

    /**
     * dialog制御クラス
     */
    private val dialogController by lazy {
        // Lazy, so viewLifecycleOwner is only read when a dialog is first needed, after the view
        // exists; reading it before the view is created throws.
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    override fun bindViewModel(viewModel: NotificationSettingViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // The cast throws if the base class passes any other Property type.
        val notificationSettingProperty = property as NotificationSettingProperty
        binding.apply {
            screenState = notificationSettingProperty.fragmentScreenState
            // The return leaves updateBinding itself, because apply is inline. It runs while the
            // spinner has no selected view yet, since the code below calls methods on
            // selectedView. screenState has already been set by then.
            if (interestIntervalSpinner.selectedView == null) return

            notificationSettingProperty.data.apply {
                // Either channel turns the interval control on. Push false and mail true gives
                // shape_bg_spinner and an enabled spinner; both false gives
                // shape_bg_spinner_disabled and disables the spinner.
                val isEnable = interestTypePush || interestTypeMail

                // 種類ごとのスピナーの有効制御
                val backgroundId = if (isEnable) {
                    R.drawable.shape_bg_spinner
                } else {
                    R.drawable.shape_bg_spinner_disabled
                }
                interestIntervalSpinner.selectedView.isEnabled = isEnable
                interestIntervalSpinner.selectedView.setBackgroundResource(backgroundId)

                // 間隔のスピナーの有効制御
                interestIntervalSpinner.isEnabled = isEnable
            }
        }
    }

    override fun initialize() {
        binding.apply {

            interestPushCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(interestTypePush = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedInterestPushCheckBox, data)
            }

            interestMailCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(interestTypeMail = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedInterestMailCheckBox, data)
            }

            // 注目されたことのお知らせ頻度スピナー
            val spinnerAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, resources.getStringArray(R.array.InterestInterval))
            // The closed spinner uses custom_spinner and the open list uses
            // custom_spinner_dropdown.
            spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown)

            interestIntervalSpinner.adapter = spinnerAdapter
            interestIntervalSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(p0: AdapterView<*>?) {}

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // position is the index in the InterestInterval string array and is stored as
                    // is in alertIntervalPosition.
                    val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(alertIntervalPosition = position)
                    this@NotificationSettingFragment.viewModel.onAction(OnTappedInterestReceivedFrequent, data)
                }
            }

            matchingPushCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(matchingTypePush = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedMatchingPushCheckBox, data)
            }

            matchingMailCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(matchingTypeMail = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedMatchingMailCheckBox, data)
            }

            messagePushCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(messageTypePush = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedMailReceivedPushCheckBox, data)
            }

            messageMailCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(messageTypeMail = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedMailReceivedMailCheckBox, data)
            }

            otherPushCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(otherTypePush = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedOtherCheckPushBox, data)
            }

            otherMailCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(otherTypeMail = isChecked)
                this@NotificationSettingFragment.viewModel.onAction(OnTappedOtherCheckMailBox, data)
            }

            // プッシュ通知の着信拒否開始スピナー
            val startTimeSpinnerAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, resources.getStringArray(R.array.PushRefuseTime))
            startTimeSpinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown)

            // The start and end spinners use the same PushRefuseTime array, so their stored
            // positions index the same list.
            pushRefuseTimeStartSpinner.adapter = startTimeSpinnerAdapter
            pushRefuseTimeStartSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(p0: AdapterView<*>?) {}

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Only the start position changes here; nothing compares it with the end
                    // position.
                    val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(pushRefuseTimeStartPosition = position)
                    this@NotificationSettingFragment.viewModel.onAction(OnTappedStopNotificationStartTime, data)
                }
            }

            // プッシュ通知の着信拒否終了スピナー
            val endTimeSpinnerAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner, resources.getStringArray(R.array.PushRefuseTime))
            endTimeSpinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown)

            pushRefuseTimeEndSpinner.adapter = endTimeSpinnerAdapter
            pushRefuseTimeEndSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(p0: AdapterView<*>?) {}

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val data = this@NotificationSettingFragment.viewModel.notificationSettingProperty?.data?.copy(pushRefuseTimeEndPosition = position)
                    this@NotificationSettingFragment.viewModel.onAction(OnTappedStopNotificationEndTime, data)
                }
            }

            // Sends only the action, with no data copy, unlike every other listener in this
            // method.
            updateButton.setOnClickListener { onAction(OnTappedUpdateButton) }
        }
        // Sent last, after every adapter and listener is attached, so the loaded values can be
        // applied in initialized.
        onAction(Initial)
    }

    //region Receiver
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //    ____                 _
    //   |  _ \ ___  ___ ___(_)_   _____ _ __
    //   | |_) / _ \/ __/ _ \ \ \ / / _ \ '__|
    //   |  _ <  __/ (_|  __/ |\ V /  __/ |
    //   |_| \_\___|\___\___|_| \_/ \___|_|
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * indicatorを表示する
     *
     * @param data [Data]
     */
    internal fun displayIndicator(data: Data) {
        // The data argument is not used; only the dialog controller is needed.
        KtProgressDialogFragment.show(dialogController)
    }

    /**
     * indicatorを非表示にする
     *
     * @param data [Data]
     */
    internal fun hideIndicator(data: Data) {
        KtProgressDialogFragment.dismiss(dialogController)
    }

    /**
     * エラーダイアログを表示する
     *
     * @param data [Data]
     */
    internal fun displayErrorDialog(data: Data) {
        (data as NotificationSettingData).apiError?.let {
            // The dialog appears only when apiError is non-null; otherwise this state does
            // nothing.
            KtApiErrorDialogFragment.show(it, dialogController)
        }
    }

    /**
     * 取得したデータをbindingする
     *
     * @param data [Data]
     */
    internal fun initialized(data: Data) {
        // Loaded values are written straight into the widgets. A checkbox whose checked state
        // changes here triggers the listener set in initialize, which sends that value back to the
        // view model as an action.
        val notificationSettingData = data as NotificationSettingData
        binding.apply {
            interestPushCheckBox.isChecked = notificationSettingData.interestTypePush
            interestMailCheckBox.isChecked = notificationSettingData.interestTypeMail
            // The stored position must lie within the InterestInterval array, because it indexes
            // the same adapter built in initialize.
            interestIntervalSpinner.setSelection(notificationSettingData.alertIntervalPosition)
            matchingPushCheckBox.isChecked = notificationSettingData.matchingTypePush
            matchingMailCheckBox.isChecked = notificationSettingData.matchingTypeMail
            messagePushCheckBox.isChecked = notificationSettingData.messageTypePush
            messageMailCheckBox.isChecked = notificationSettingData.messageTypeMail
            otherPushCheckBox.isChecked = notificationSettingData.otherTypePush
            otherMailCheckBox.isChecked = notificationSettingData.otherTypeMail
            // Both refusal-time positions must lie within the PushRefuseTime array shared by the
            // two spinners.
            pushRefuseTimeStartSpinner.setSelection(notificationSettingData.pushRefuseTimeStartPosition)
            pushRefuseTimeEndSpinner.setSelection(notificationSettingData.pushRefuseTimeEndPosition)
        }
    }

    /**
     * アップデート成功ダイアログの表示
     *
     * @param data [Data]
     */
    internal fun displayUpdateSuccessDialog(data: Data) {
        // Shows a fixed string resource; the data argument is not read.
        KtOkDialogFragment.show(R.string.notification_setting_update_success_dialog_text, dialogController)
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //endregion Receiver

}

/*
 * Shows a banner warning that messages are about to expire, with an image chosen from a
 * RewardConductor. The conductor is passed in as a JSON string in the arguments and parsed back in
 * setLayout. The detail button can first disable future confirmations if the checkbox is ticked.
 * It then asks the reward URL provider for a URL for the conductor's sceneType and opens the
 * result in a web activity. Conductors without a matching image close the dialog at once.
 */
package com.bellavia.android.matching.dialog

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.google.gson.Gson
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.android.matching.util.RewardUtils
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider
import com.omiai_jp.R

/**
 *  メッセージ期限切れが迫っているというダイアログのバナーを表示
 */
class ExpiringMessageDialogFragment : AbsCommonDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_expiring
    }

    override fun setLayout(contentView: View) {
        // Parses the JSON written by newInstance. A missing argument makes fromJson return null,
        // and the !! then throws.
        val conductor = Gson().fromJson(requireArguments().getString(KEY_EXPIRING_CONDUCTOR),
            RewardUtils.RewardConductor::class.java)!!

        val resourceID = getExpiringImageResourceID(conductor)
        // Only the 1-, 2- and 3-day conductors map to an image. Any other value gives 0, and the
        // dialog closes before any listener is set.
        if (resourceID == 0) {
            dismiss()
            return
        }
        contentView.findViewById<ImageView>(R.id.image_expiring).setImageResource(resourceID)

        val holder = contentView.findViewById<CheckBox>(R.id.check_disable)

        contentView.findViewById<View>(R.id.button_detail).setOnClickListener {
            // The checkbox is read at click time, so ticking it alone changes nothing until the
            // button is pressed.
            if (holder.isChecked) {
                PrefUtils.disableConfirmation(context, PrefUtils.ConfirmationType.ExpiringMessage)
            }

            val rewardURLProvider = RewardURLProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
            // The conductor's sceneType is the request parameter that the provider turns into a
            // URL.
            val url = conductor.sceneType

            // The encryption flag is looked up for this endpoint path on each click.
            rewardURLProvider.request(GlobalState.EncryptSwitch.isEncrypted("reward/adreward/url"), RewardURLProvider.RequestParam(url), object : RewardURLProvider.ResponseListener {
                override fun onResponse(url: String) {
                    // The response can arrive after the dialog has been removed. Without this
                    // guard, the resources and activity calls below would fail on a detached
                    // fragment.
                    if (!this@ExpiringMessageDialogFragment.isAdded) return
                    val webViewFragment = WebViewBaseFragment.createGetInfo(url)
                    startActivity(OtherWebActivity.createIntent(activity, resources.getString(R.string.CommonNaviLeftButtonTitle), webViewFragment))
                    // The slide transition is applied right after startActivity so that it affects
                    // that launch.
                    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity!!)
                }

                override fun onErrorResponse(error: ApiError) {
                }
            })
        }
    }

    /**
     * Example: EXPIRING_MESSAGE_IN_2_DAYS gives expiring_image_2, and any other conductor gives 0.
     */
    private fun getExpiringImageResourceID(conductor: RewardUtils.RewardConductor) =
        when(conductor) {
            RewardUtils.RewardConductor.EXPIRING_MESSAGE_IN_1_DAY -> R.drawable.expiring_image_1
            RewardUtils.RewardConductor.EXPIRING_MESSAGE_IN_2_DAYS -> R.drawable.expiring_image_2
            RewardUtils.RewardConductor.EXPIRING_MESSAGE_IN_3_DAYS -> R.drawable.expiring_image_3
            else -> { 0 }
        }

    companion object {

        fun newInstance(rewardConductor: RewardUtils.RewardConductor): ExpiringMessageDialogFragment {
            // The enum is stored as a JSON string in the Bundle and read back in setLayout.
            val json = Gson().toJson(rewardConductor, RewardUtils.RewardConductor::class.java)
            val bundle = Bundle()
            bundle.putString(KEY_EXPIRING_CONDUCTOR, json)

            val fragment = ExpiringMessageDialogFragment()
            fragment.arguments = bundle

            return fragment
        }

        private const val KEY_EXPIRING_CONDUCTOR = "bundle_key_expiring_reward_conductor"
    }
}

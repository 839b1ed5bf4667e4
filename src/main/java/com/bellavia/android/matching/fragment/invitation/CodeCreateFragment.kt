/*
 * Shows the user's invitation code and lets them share or copy it. onCreate obtains
 * CodeCreateViewModel and registers its result observer, and onCreateView wires the buttons and
 * the notes links, then asks the view model for the code. The observer either fills in the code,
 * gift name and notes, or shows a retry dialog or an API error dialog through
 * dialogFragmentController. A confirmed retry comes back through onActivityResult and calls
 * getCode again. The mail and share buttons both build their message from giftName,
 * binding.invitationCode.text and dynamicLink.
 */
package com.bellavia.android.matching.fragment.invitation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.constant.UriType
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentCodeCreateBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.ui.inquiry.InquiryActivity
import com.bellavia.android.matching.util.AppTextUtils
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.util.view.MutableLinkMovementMethod
import com.bellavia.android.matching.viewModel.invitation.CodeCreateViewModel
import com.bellavia.android.matching.widget.function.SimpleSnackBar
import com.omiai_jp.R

class CodeCreateFragment : AbsCompatibilityFragment() {

    companion object {
    }

    private lateinit var binding: FragmentCodeCreateBinding
    private lateinit var viewModel: CodeCreateViewModel
    private val dialogFragmentController by lazy { DialogFragmentController(childFragmentManager) }
    /**
     * Empty until a SuccessGetCode result arrives, so sharing before then formats the message with
     * an empty gift name.
     */
    private var giftName = ""
    /**
     * Set in onCreate from a string resource; the share listeners read it, so they rely on
     * onCreate having run first.
     */
    private lateinit var dynamicLink: String

    /**
     * Handles taps on links inside codeNotes; URIs that UriType.of does not recognise return early
     * and open nothing. Policy links open in OtherWebActivity with the tapped URL as post info,
     * while Help links open InquiryActivity with the Help string resource rather than the tapped
     * URI.
     */
    private val clickListener = object : MutableLinkMovementMethod.OnUrlClickListener {
        override fun onUrlClick(widget: TextView, uri: Uri) {
            val type = UriType.of(this@CodeCreateFragment, uri.toString()) ?: return
            val intent = when (type) {
                UriType.Policy -> {
                    val title = getString(R.string.AppSettingRowUserPolicyEtcUserPolicy)
                    val postInfo = WebViewBaseFragment.createPostInfo(uri.toString())
                    OtherWebActivity.createIntent(activity, title, postInfo)
                }
                UriType.Help -> {
                    Intent(context, InquiryActivity::class.java)
                            .putExtra("bundle_key_specific_url", getString(type.id))
                }
            }
            startActivity(intent)
            activity?.overrideSlideEnterFromRightTransition()
        }
    }
    /**
     * A bare mailto: URI with ACTION_SENDTO limits the chooser to apps that handle mail, and the
     * invitation message becomes the body.
     */
    private val mailButtonListener = View.OnClickListener {
        val sendTo = Uri.parse("mailto:")
        val intent = Intent(Intent.ACTION_SENDTO, sendTo)
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_message, giftName, binding.invitationCode.text, dynamicLink))
        startActivity(Intent.createChooser(intent, getString(R.string.select_app)))

    }
    /**
     * Offers any app that accepts plain text; does nothing if the fragment is no longer attached
     * to an activity.
     */
    private val etcButtonListener = View.OnClickListener {
        val activity = activity
        if (activity != null) {
            ShareCompat.IntentBuilder.from(activity)
                    .setChooserTitle(getString(R.string.select_app))
                    .setSubject(getString(R.string.mail_subject))
                    .setText(getString(R.string.invitation_message, giftName, binding.invitationCode.text, dynamicLink))
                    .setType("text/plain")
                    .startChooser()
        }
    }
    /**
     * Copies the text currently shown in invitationCode to the clipboard and confirms with a
     * snackbar.
     */
    private val codeTapListener = View.OnClickListener {
        AppTextUtils.copyTextToClickBoard(context, binding.invitationCode.text.toString())
        SimpleSnackBar.showComplete(activity, R.string.copied)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel must be set here, before onCreateView, because onCreateView calls getCode on
        // it; the observer is registered before that first request.
        viewModel = ViewModelProviders.of(this).get(CodeCreateViewModel::class.java)
        setUpViewModel(viewModel)
        dynamicLink = getString(R.string.dynamic_link_default_link)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_code_create, container, false)
        binding.mailButton.setOnClickListener(mailButtonListener)
        binding.etcButton.setOnClickListener(etcButtonListener)
        binding.background.setOnClickListener(codeTapListener)

        val codeNotesMovementMethod = MutableLinkMovementMethod()
        codeNotesMovementMethod.setOnUrlClickListener(clickListener)
        binding.codeNotes.movementMethod = codeNotesMovementMethod

        // Runs every time the view is created, so a recreated view fetches the code again.
        viewModel.getCode()
        return binding.root
    }

    /**
     * Resume, pause and destroy are forwarded to dialogFragmentController before calling super.
     */
    override fun onResume() {
        dialogFragmentController.onResume()
        super.onResume()
    }

    override fun onPause() {
        dialogFragmentController.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        dialogFragmentController.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled result, whatever its request code, finishes the host activity; only an OK
        // result with request code 99 triggers a retry.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                activity?.finish()
            }
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Error dialog confirmed: request the code again
                    99 -> {
                        dialogFragmentController.dismiss("tag_dialog_code_create_error")
                        viewModel.getCode()
                    }
                }
            }
        }
    }

    private fun setUpViewModel(viewModel: CodeCreateViewModel) {
        viewModel.addResultObserver(this) { result ->
            setResultObserver(result)
        }
    }

    private fun setResultObserver(result: CodeCreateViewModel.Result) {
        when (result) {
            is CodeCreateViewModel.Result.SuccessGetCode -> {
                // Example: a gift name G gives the notes format the arguments G, G, policy URL,
                // inquiry URL in that order, so the resource's placeholders must follow that
                // order; those two URLs are what clickListener receives on tap.
                giftName = result.entity.gift.giftName
                binding.codeMainText.text = AppTextUtils.fromHtml(getString(R.string.code_main_text, giftName))
                val postPolicyPageUrl = getString(UriType.Policy.id)
                val inquiryUrl = getString(UriType.Help.id)
                binding.codeNotes.text = AppTextUtils.fromHtml(String.format(getString(R.string.invitation_code_notes), giftName, giftName, postPolicyPageUrl, inquiryUrl))
                binding.invitationCode.text = result.entity.invitationCode
            }
            is CodeCreateViewModel.Result.FailedGetCode -> {
                // The request code 99 and the tag given to show must match those in
                // onActivityResult, which dismisses this dialog by tag and calls getCode again.
                val fragment = ConfirmationDialogFragment.Builder(activity).apply {
                    setBody(R.string.invitation_error_dialog)
                            .setPositiveLabel(R.string.invitation_code_reissue)
                            .setHasCheck(false)
                            .setHasNegativeButton(true)
                            .setRequestCode(99)
                }.create()
                dialogFragmentController.show(fragment, "tag_dialog_code_create_error")
            }
            is CodeCreateViewModel.Result.FailedGetCodeForServer -> {
                // Server errors go to the shared API error dialog instead of the retry dialog.
                ApiErrorDialogFragment.show(result.error, dialogFragmentController)
            }
        }
    }
}

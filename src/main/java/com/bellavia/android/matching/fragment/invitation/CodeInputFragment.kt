/*
 * Lets the user enter an invitation code and register it. The button checks the code through
 * isCorrectCode, then shows a progress dialog and calls registerCode; every result delivered to
 * the observer first dismisses that dialog. On success the input is disabled, a snackbar is shown
 * and the activity finishes after a delay, and on failure an API error dialog is shown. The layout
 * is bound to the view model with this fragment as lifecycle owner.
 */
package com.bellavia.android.matching.fragment.invitation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.bellavia.android.matching.constant.UriType
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentCodeInputBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.ui.inquiry.InquiryActivity
import com.bellavia.android.matching.util.AppTextUtils
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.util.view.MutableLinkMovementMethod
import com.bellavia.android.matching.viewModel.invitation.CodeInputViewModel
import com.bellavia.android.matching.widget.function.SimpleSnackBar
import com.omiai_jp.R

class CodeInputFragment : AbsCompatibilityFragment() {
    companion object {
    }

    private lateinit var binding: FragmentCodeInputBinding
    /**
     * Created lazily on first access, which is setUpViewModel in onCreate, so the observer exists
     * before the view binds to it.
     */
    private val viewModel by lazy { ViewModelProviders.of(this)[CodeInputViewModel::class.java] }
    private val dialogFragmentController by lazy { DialogFragmentController(childFragmentManager) }

    /**
     * A code that fails isCorrectCode never reaches registerCode; only an error snackbar is shown.
     */
    private val clickListener = View.OnClickListener {
        if (viewModel.isCorrectCode()) {
            ProgressDialogFragment.show(dialogFragmentController)
            viewModel.registerCode()
        } else {
            SimpleSnackBar.showError(activity, R.string.invitation_code_input_failed)
        }
    }

    /**
     * Only Help links react, opening InquiryActivity with the Help string resource; unrecognised
     * URIs and any other type are ignored.
     */
    private val linkClickListener = object : MutableLinkMovementMethod.OnUrlClickListener {
        override fun onUrlClick(widget: TextView, uri: Uri) {
            val type = UriType.of(this@CodeInputFragment, uri.toString()) ?: return
            if (type == UriType.Help) {
                val intent = Intent(context, InquiryActivity::class.java)
                intent.putExtra("bundle_key_specific_url", getString(type.id))
                startActivity(intent)
                activity?.overrideSlideEnterFromRightTransition()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_code_input, container, false)
        // Lets data-binding expressions that use LiveData update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.button.setOnClickListener(clickListener)
        val linkMovementMethod = MutableLinkMovementMethod()
        linkMovementMethod.setOnUrlClickListener(linkClickListener)
        val inquiryUrl = getString(UriType.Help.id)
        // The announce text gets the inquiry URL as its one format argument, and that link is what
        // linkClickListener handles.
        binding.announceTextView.text = AppTextUtils.fromHtml(String.format(getString(R.string.invitation_code_input_announce), inquiryUrl))
        binding.announceTextView.movementMethod = linkMovementMethod
        binding.viewModel = viewModel
        return binding.root
    }

    private fun setUpViewModel() {
        viewModel.addResultObserver(this) { result ->
            ProgressDialogFragment.dismiss(dialogFragmentController)
            setResultObserver(result)
        }
    }

    private fun setResultObserver(result: CodeInputViewModel.Result) {
        when (result) {
            is CodeInputViewModel.Result.SuccessInputCode -> {
                // Disabling the field stops further edits during the 2000 ms (2 s) before the
                // activity finishes; if the fragment has detached by then, activity is null and
                // nothing is finished.
                binding.editCode.isEnabled = false
                SimpleSnackBar.showComplete(activity, R.string.invitation_code_input_completed)
                Handler().postDelayed({
                    activity?.finish()
                }, 2000)

            }
            is CodeInputViewModel.Result.FailedInputCode -> {
                ApiErrorDialogFragment.show(result.error, dialogFragmentController)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dialogFragmentController.onPause()
    }

    override fun onResume() {
        super.onResume()
        dialogFragmentController.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogFragmentController.onDestroy()
    }
}

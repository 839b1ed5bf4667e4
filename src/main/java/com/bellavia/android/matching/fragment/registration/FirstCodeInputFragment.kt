/*
 * Lets the user submit an invitation code passed in through the fragment arguments, showing a
 * progress dialog while the view model registers it and reacting to the result it publishes.
 * onCreate hands the code to the view model and subscribes to results before the view exists, and
 * onCreateView then wires the submit button and a link-aware announcement text. The result
 * observer dismisses the progress dialog first, then either locks the input and finishes the
 * activity after a delay or shows an API error dialog. Dialogs go through a controller that is
 * told of each pause, resume and destroy.
 */
package com.bellavia.android.matching.fragment.registration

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
import com.bellavia.android.matching.databinding.FragmentFirstCodeInputBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.ui.inquiry.InquiryActivity
import com.bellavia.android.matching.util.AppTextUtils
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.util.view.MutableLinkMovementMethod
import com.bellavia.android.matching.viewModel.registration.FirstCodeInputViewModel
import com.bellavia.android.matching.widget.function.SimpleSnackBar
import com.omiai_jp.R

class FirstCodeInputFragment : AbsCompatibilityFragment() {

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FirstCodeInputViewModel::class.java)
    }

    private val dialogFragmentController by lazy {
        DialogFragmentController(childFragmentManager)
    }

    /**
     * Only a code the view model reports as correct is sent; otherwise an error snackbar appears
     * and no progress dialog or request is started. The progress dialog shown here is dismissed by
     * the observer registered in setUpViewModel.
     */
    private val clickListener = View.OnClickListener {
        if (viewModel.isCorrectCode) {
            ProgressDialogFragment.show(dialogFragmentController)
            viewModel.registerCode()
        } else {
            SimpleSnackBar.showError(activity, R.string.invitation_code_input_failed)
        }
    }

    private val linkClickListener = object : MutableLinkMovementMethod.OnUrlClickListener {
        override fun onUrlClick(widget: TextView, uri: Uri) {
            // Links that UriType cannot map are ignored, and only the help type opens a screen,
            // passing the string of that type's resource as the URL extra.
            val type = UriType.of(this@FirstCodeInputFragment, uri.toString()) ?: return
            when (type) {
                UriType.Help -> {
                    startActivity(Intent(context, InquiryActivity::class.java).apply {
                        putExtra(
                            "bundle_key_specific_url",
                            getString(type.id)
                        )
                    })
                    activity?.overrideSlideEnterFromRightTransition()
                }
                else -> {}
            }
        }
    }

    /**
     * Assigned in onCreateView, and setResultObserver reads it, so a result must not be handled
     * before the view exists.
     */
    private lateinit var binding: FragmentFirstCodeInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up here rather than in onCreateView so the result observer is registered once per
        // fragment instance, not again each time the view is recreated.
        setUpViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_first_code_input,
            container,
            false
        )
        // Lets binding expressions in the layout observe the view model's LiveData within this
        // fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.button.setOnClickListener(clickListener)
        val listener = MutableLinkMovementMethod().apply {
            setOnUrlClickListener(linkClickListener)
        }
        // The announcement is a format string whose placeholder is filled with the help link text,
        // then parsed as HTML so the link becomes clickable through the movement method set below.
        binding.announceTextView.text =
            AppTextUtils.fromHtml(
                String.format(
                    getString(R.string.invitation_code_input_announce),
                    getString(UriType.Help.id)
                )
            )
        binding.announceTextView.movementMethod = listener
        binding.viewModel = viewModel
        return binding.root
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

    companion object {

        private const val KEY_INVITATION_CODE = "key_invitation_code"

        /**
         * Keeps the code in the arguments bundle so it survives fragment recreation;
         * getInvitationCode returns null when the fragment was built without it.
         */
        fun newInstance(code: String): FirstCodeInputFragment {
            return FirstCodeInputFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_INVITATION_CODE, code)
                arguments = bundle
            }
        }
    }

    private fun getInvitationCode(): String? {
        return arguments?.getString(KEY_INVITATION_CODE)
    }

    private fun setUpViewModel() {
        viewModel.setInvitationCode(getInvitationCode())
        viewModel.addResultObserver(this) {
            ProgressDialogFragment.dismiss(
                dialogFragmentController
            )
            setResultObserver(it)
        }
    }

    private fun setResultObserver(result: FirstCodeInputViewModel.Result) {
        when (result) {
            is FirstCodeInputViewModel.Result.SuccessInputCode -> {
                // Disables editing so the code cannot be changed during the 2000 ms wait before
                // the activity closes.
                binding.editCode.isEnabled = false
                SimpleSnackBar.showComplete(activity, R.string.invitation_code_input_completed)
                // Close the screen once the completion snackbar has been shown for a while
                Handler().postDelayed({ activity?.finish() }, 2000L)
            }
            is FirstCodeInputViewModel.Result.FailedInputCode -> {
                ApiErrorDialogFragment.show(result.error, dialogFragmentController)
            }
        }
    }
}

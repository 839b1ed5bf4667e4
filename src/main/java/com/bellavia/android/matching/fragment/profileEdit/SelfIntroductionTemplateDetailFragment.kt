/*
 * Shows one self-introduction template and returns it to the caller. getInstance stores the
 * template and an edited flag in the arguments, and onCreate builds the view model from them
 * through the lazy factory. The "use template" button finishes at once when nothing was edited;
 * otherwise it shows a confirmation dialog first. That dialog answers through onActivityResult
 * with REQUEST_OVERWRITE_CONFIRMATION, and only RESULT_OK leads to finishWithTemplate.
 * finishWithTemplate sets the activity result, with the template under the same key used for the
 * arguments, and closes the activity. The dialog controller is built on childFragmentManager and
 * receives the resume, pause and destroy callbacks.
 */
package com.bellavia.android.matching.fragment.profileEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentSelfIntroductionTemplateDetailBinding
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView
import com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateDetailViewModel
import com.omiai_jp.R

/**
 * 自己紹介テンプレートの詳細。「テンプレートを使う」で選んだテンプレートを返して閉じる。
 */
class SelfIntroductionTemplateDetailFragment : AbsCompatibilityFragment() {

    companion object {
        /**
         * The result key read by EditSelfIntroductionFragment.
         */
        private const val KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW = "key_self_introduction_template_item_view"
        /**
         * Argument key for whether the self-introduction text was already edited; the factory
         * reads it once and passes it into the view model.
         */
        private const val KEY_SELF_INTRODUCTION_IS_EDITED = "key_self_introduction_is_edited"
        /**
         * The confirmation dialog answers with this request code; onActivityResult acts only when
         * it arrives together with RESULT_OK.
         */
        private const val REQUEST_OVERWRITE_CONFIRMATION = 4000

        /**
         * Create the fragment through this method: the factory unwraps the template with !!, so
         * arguments without it throw when onCreate first builds the view model.
         */
        fun getInstance(itemView: SelfIntroductionTemplateItemView, isEdited: Boolean): SelfIntroductionTemplateDetailFragment {
            return SelfIntroductionTemplateDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW, itemView)
                    putBoolean(KEY_SELF_INTRODUCTION_IS_EDITED, isEdited)
                }
            }
        }
    }

    private val factory by lazy {
        // Lazy because it reads the arguments; its first use is in onCreate.
        val itemView = arguments!!.getParcelable<SelfIntroductionTemplateItemView>(KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW)!!
        val isEdited = arguments!!.getBoolean(KEY_SELF_INTRODUCTION_IS_EDITED)
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SelfIntroductionTemplateDetailViewModel(itemView, isEdited) as T
            }
        }
    }

    private lateinit var viewModel: SelfIntroductionTemplateDetailViewModel
    private lateinit var binding: FragmentSelfIntroductionTemplateDetailBinding
    private val dialogFragmentController by lazy { DialogFragmentController(childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider keeps an existing view model across configuration changes, so the factory,
        // and with it the argument read, runs only when no stored instance exists.
        viewModel = ViewModelProviders.of(this, factory).get(SelfIntroductionTemplateDetailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_self_introduction_template_detail, container, false)
        // Ties data-binding updates to the view's lifecycle rather than the fragment's, so the
        // binding stops observing once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.buttonUseTemplate.setOnClickListener {
            // Text already written is replaced, so it is confirmed first.
            if (viewModel.isEdited) {
                showOverwriteConfirmationDialog()
            } else {
                finishWithTemplate()
            }
        }
        return binding.root
    }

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
        // Any other result code, such as a cancelled dialog, leaves the screen open and the
        // template unapplied.
        if (requestCode == REQUEST_OVERWRITE_CONFIRMATION && resultCode == Activity.RESULT_OK) {
            finishWithTemplate()
        }
    }

    private fun showOverwriteConfirmationDialog() {
        ConfirmationDialogFragment.Builder(context)
            .setBody(R.string.self_introduction_template_overwrite_confirmation)
            .setHasCheck(false)
            .setHasNegativeButton(true)
            .setRequestCode(REQUEST_OVERWRITE_CONFIRMATION)
            .create().also {
                dialogFragmentController.show(it, "tag_dialog_template_overwrite")
            }
    }

    private fun finishWithTemplate() {
        // The result reuses the argument key, so the caller reads the chosen template from this
        // intent extra under KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW.
        val data = Intent().putExtra(KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW, viewModel.itemView)
        // activity is null once the fragment is detached; in that case no result is set and
        // nothing finishes.
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }
}

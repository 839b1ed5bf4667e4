/*
 * Loads, edits and saves the user's self-introduction text through an
 * `EditSelfIntroductionViewModel` scoped to the host activity, and shows a progress dialog while
 * each request runs. Every view-model result first dismisses that progress dialog, then opens an
 * error dialog, or finishes the activity after a successful update. Success may first pass through
 * a customer-center confirmation dialog that the user can turn off. That dialog comes back with
 * request code 1000, and the template picker comes back with 2000; `onActivityResult` handles both
 * codes.
 */
package com.bellavia.android.matching.fragment.profileEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.bellavia.android.matching.activity.profileEdit.SelfIntroductionTemplateListActivity
import com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentEditSelfIntroductionBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView
import com.bellavia.android.matching.util.KeyboardObserver
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.viewModel.EditSelfIntroductionViewModel
import com.bellavia.android.matching.widget.function.SimpleSnackBar
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R

class EditSelfIntroductionFragment : AbsCompatibilityFragment() {

    companion object {}

    /**
     * Copies each keyboard state change into the binding so the layout can react to it. It is
     * added in `onCreateView` and removed in `onDestroyView`.
     */
    private val stateChangeListener = object : KeyboardObserver.StateChangeListener {
        override fun keyboardStateChange(state: KeyboardObserver.State) {
            binding.keyboardState = state
        }
    }
    private lateinit var dialogFragmentController: DialogFragmentController
    private lateinit var viewModel: EditSelfIntroductionViewModel
    private lateinit var binding: FragmentEditSelfIntroductionBinding
    private lateinit var keyboardObserver: KeyboardObserver


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        dialogFragmentController = DialogFragmentController(childFragmentManager)
        // The activity scope gives this fragment the same view-model instance as anything else in
        // that activity that asks for it.
        activity?.let { viewModel = ViewModelProviders.of(it).get(EditSelfIntroductionViewModel::class.java) }

        // The observer is registered before `requestIntroduction` is called. Every result, success
        // or failure, closes the progress dialog that was opened before its request.
        viewModel.addResultObserver(this) { result ->
            // プログレス終了
            ProgressDialogFragment.dismiss(dialogFragmentController)

            // A successful fetch needs no handling here, because the layout reads the text through
            // the bound `viewModel`.
            when {
                // 自己紹介情報取得の成功
                result is EditSelfIntroductionViewModel.Result.SuccessGetIntroduction -> {
                }

                // 自己紹介の更新は成功
                result is EditSelfIntroductionViewModel.Result.SuccessUpdateIntroduction -> {
                    onViewModelResultForSuccessUpdateIntroduction()
                }

                // 自己紹介取得の失敗
                result is EditSelfIntroductionViewModel.Result.FailedGetIntroduction -> {
                    val error = result.error
                    ApiErrorDialogFragment.show(error, dialogFragmentController)
                }

                // 自己紹介更新の失敗
                result is EditSelfIntroductionViewModel.Result.FailedUpdateIntroduction -> {
                    val error = result.error
                    ApiErrorDialogFragment.show(error, dialogFragmentController)
                }

            }
        }
        // プログレス開始＞自己紹介取得リクエスト
        ProgressDialogFragment.show(dialogFragmentController)
        viewModel.requestIntroduction()

    }

    /**
     * Swaps in a custom action view for the preview item. The click opens a preview for the
     * logged-in user's id, using whatever text is in the view model at that moment, including
     * unsaved edits.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_edit_self_introduction, menu)

        menu.findItem(R.id.preview).apply {
            setActionView(R.layout.edit_menu_preview)
            actionView?.findViewById<View>(R.id.button_preview)?.setOnClickListener {
                val target = LoginManager.getInstance().accountEntity.basis.userId.toString()
                startActivity(ProfileEditPreviewActivity.createIntent(context, target, viewModel.introduction.value))
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_edit_self_introduction, container, false
        )
        // Everything that touches the view model here depends on `onCreate` having set it first.
        binding.let {
            it.lifecycleOwner = this

            // The count is the number of characters and null counts as zero. For example, "abc"
            // formats `SelfIntroductionTextCount` with 3.
            fun updateTextCount(text: String?) {
                val count = text?.length ?: 0
                it.textCount = getString(R.string.SelfIntroductionTextCount, count)
            }
            // initialize without data binding
            updateTextCount(viewModel.introduction.value)
            // Observing with `viewLifecycleOwner` stops updates when the view is destroyed, even
            // if the fragment itself lives on.
            viewModel.introduction.observe(viewLifecycleOwner) { text ->
                updateTextCount(text)
            }

            it.viewModel = viewModel
            // The minimum-length check runs before the unedited check, so short text shows only
            // the length error. The progress dialog is shown only when a request is actually sent,
            // and the observer dismisses it.
            it.buttonUpdate.setOnClickListener {
                if (viewModel.isLessThanMinLength()) {
                    SimpleSnackBar.showError(activity, R.string.SelfIntroductionLessThanMinLength)
                } else if (viewModel.isUnedited()) {
                    SimpleSnackBar.showError(activity, R.string.self_introduction_need_edit)
                } else {
                    ProgressDialogFragment.show(dialogFragmentController)
                    viewModel.updateIntroduction()
                }
            }
            it.useTemplateButton.setOnClickListener {
                // Passes whether text already exists to the picker. The result returns under
                // request code 2000.
                startActivityForResult(
                    SelfIntroductionTemplateListActivity.createIntent(context, viewModel.hasText()),
                    2000
                )
                activity?.overrideSlideEnterFromRightTransition()
            }

            // Watches the root view for keyboard changes and reports them through
            // `stateChangeListener`.
            keyboardObserver = KeyboardObserver(it.root)
            keyboardObserver.addStateChangeListener(stateChangeListener)
        }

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

    /**
     * Detaches the listener so it cannot write to the binding of a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        keyboardObserver.removeStateChangeListener(stateChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogFragmentController.onDestroy()
    }

    /**
     * Any result other than `RESULT_OK` goes to super untouched. An OK result with an unmatched
     * code, or 2000 with null data, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when {
            // カスタマーセンターの確認ダイアログが閉じられた
            requestCode == 1000 -> {
                // If data or the extra is missing, the preference stays unchanged, but the
                // activity still finishes.
                data?.getBooleanExtra("tag_disable_confirmation", false)?.also { disable ->
                    if (disable) {
                        PrefUtils.setDisableCustomerCenterCheck(context)
                    }
                }

                // 自己紹介更新処理の終了
                finishWithResultOk()
            }
            // 自己紹介テンプレートから事前入力
            requestCode == 2000 && data != null -> {
                // A null template leaves the text as it is. Null or empty content clears the text
                // to an empty string.
                val template: SelfIntroductionTemplateItemView? = data.getParcelableExtra("key_self_introduction_template_item_view")
                template?.let {
                    if (it.content.isNullOrEmpty()) {
                        viewModel.setIntroduction("")
                    } else {
                        viewModel.setIntroduction(it.content)
                    }
                }
            }
        }
    }

    /**
     * Once the check preference has been set, later successful updates finish immediately without
     * the dialog.
     */
    private fun onViewModelResultForSuccessUpdateIntroduction() {
        if (!PrefUtils.isDisableCustomerCenterCheck(context)) {
            // カスタマーセンターの確認ダイアログを表示
            showCustomerCenterCheckDialog()
        } else {
            // 自己紹介更新処理の終了
            finishWithResultOk()
        }
    }

    /**
     * The dialog has a checkbox and no negative button. Its request code 1000 matches the
     * `onActivityResult` branch that saves the checkbox choice and then finishes.
     */
    private fun showCustomerCenterCheckDialog() {
        ConfirmationDialogFragment.Builder(context)
            .setBody(R.string.ProfileEditCustomerCenterCheck)
            .setHasCheck(true)
            .setHasNegativeButton(false)
            .setRequestCode(1000)
            .create().also {
                dialogFragmentController.show(it, "tag_dialog_customer_center_check")
            }
    }

    /**
     * Both calls go through a null-safe `activity`, so nothing happens if the fragment is
     * detached.
     */
    private fun finishWithResultOk() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

}

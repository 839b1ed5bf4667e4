/*
 * Shows one present, passed in through the fragment arguments, and lets the user receive it. A
 * view model built by PresentDetailViewModelFactory gets a network-backed provider and that
 * present, and its result stream goes to handleResult. Creating the view binds the view model to
 * the layout, wires the receive button and calls open(). Receive outcomes come back as results:
 * success shows a snackbar and failure shows a dialog. Dialogs go through a
 * DialogFragmentController, which gets the fragment's pause, resume and destroy calls.
 */
package com.bellavia.android.matching.fragment.present

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentPresentDetailBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.util.extension.observe
import com.bellavia.android.matching.viewModel.present.PresentDetailViewModel
import com.bellavia.android.matching.viewModel.present.PresentDetailViewModelFactory
import com.bellavia.android.matching.widget.common.ViewLoadState
import com.bellavia.android.matching.widget.function.SimpleSnackBar
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.present.PresentDetailProviderImpl
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R

class PresentDetailFragment : AbsCompatibilityFragment() {
    
    companion object {
        
        /**
         * The parcelable must be a PresentItemView, because presentItemView casts it back to that
         * type on first read.
         */
        fun getInstance(presentItemView: Parcelable): PresentDetailFragment {
            return PresentDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(Key.PRESENT_ITEM_VIEW, presentItemView)
                }
            }
        }
    }
    
    
    private object Key {
        
        const val PRESENT_ITEM_VIEW = "present_item_view"
    }
    
    // viewModel
    private val factory by lazy {
        PresentDetailViewModelFactory(
                PresentDetailProviderImpl(OsModelSettings.getInstance().okHttpClientIf),
                presentItemView
        )
    }
    private lateinit var viewModel: PresentDetailViewModel
    
    // View
    private lateinit var binding: FragmentPresentDetailBinding
    private val dialogController by lazy { DialogFragmentController(this.childFragmentManager) }
    /**
     * This throws if the fragment was created without arguments, which is why instances should
     * come from getInstance.
     */
    private val presentItemView: PresentItemView by lazy { arguments!!.get(Key.PRESENT_ITEM_VIEW) as PresentItemView }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }
    
    private fun initialize() {
        // The view model is scoped to this fragment, so it lasts as long as the fragment does and
        // not the activity.
        viewModel = ViewModelProviders.of(this, factory).get(PresentDetailViewModel::class.java)
        
        // Results from the view model are passed to handleResult.
        observe(viewModel.result, ::handleResult)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_present_detail, container, false)
        
        initializeView(binding)
        
        return binding.root
    }
    
    // Dialog の表示制御
    override fun onPause() {
        // The controller is notified before the superclass in onPause, onResume and onDestroy
        // alike.
        dialogController.onPause()
        super.onPause()
    }
    
    override fun onResume() {
        dialogController.onResume()
        super.onResume()
    }
    
    override fun onDestroy() {
        dialogController.onDestroy()
        super.onDestroy()
    }
    
    private fun initializeView(binding: FragmentPresentDetailBinding) {
        this.binding = binding
        this.binding.viewModel = viewModel
        // Data binding uses this owner to watch LiveData in the layout, so bound values update
        // only while the view exists.
        this.binding.lifecycleOwner = this.viewLifecycleOwner
        
        this.binding.receivePresentButton.setOnClickListener {
            // Taps are ignored while the view model reports Loading, so a second receive request
            // cannot start while one is still in progress.
            if (viewModel.loadState.value is ViewLoadState.Loading) {
                return@setOnClickListener
            }
            
            viewModel.receive()
        }
        
        // open() runs each time the view is created, after the binding is wired to the view model.
        viewModel.open()
    }
    
    // region Result
    
    private fun handleResult(result: PresentDetailViewModel.Result) {
        // Only the two receive outcomes are handled here; any other result type is ignored.
        if (result is PresentDetailViewModel.Result.SuccessReceived) {
            SimpleSnackBar.showComplete(
                    this.activity,
                    R.string.present_received
            )
        } else if (result is PresentDetailViewModel.Result.FailedReceived) {
            val error = result.error
            
            // An invalid-accept error gets a dialog with a single button showing the server's
            // first message. Every other error goes to the generic API error dialog.
            if (error.`is`(ServerErrorType.PRESENT_ACCEPT_INVALID_EXCEPTION)) {
                dialogController.show(
                        ConfirmationDialogFragment.Builder(this.context).apply {
                            // The body uses only the first entry of the error's message list.
                            setBody(error.message[0])
                            setHasCheck(false)
                            setHasNegativeButton(false)
                        }.create(),
                        "failed_received_tag"
                )
                return
            } else {
                ApiErrorDialogFragment.show(error, dialogController)
                return
            }
        }
    }
    
    // endregion
    
}

/*
 * Lets the user switch a display-retired setting on or off through an EditDisplayRetiredViewModel
 * shared at activity scope. Each time the view is created, a progress dialog is shown and the
 * current setting is requested. The result observer registered in onCreate closes that dialog by
 * its tag and shows any error. The displayed LiveData feeds the binding's isDisplayed flag, and
 * each switch change is sent back as an update.
 */
package com.bellavia.android.matching.fragment.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bellavia.android.matching.databinding.FragmentEditDisplayRetiredBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.viewModel.EditDisplayRetiredViewModel
import com.omiai_jp.R

class EditDisplayRetiredFragment : AbsCompatibilityFragment() {
    
    companion object {}

    private val dialogController: DialogController by lazy { DialogController(this, childFragmentManager) }
    private lateinit var viewModel: EditDisplayRetiredViewModel
    private lateinit var binding: FragmentEditDisplayRetiredBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // The view model is taken from the activity's ViewModelProvider, so every caller that asks
        // the same activity for this class gets this same instance.
        activity?.let { viewModel = ViewModelProviders.of(it).get(EditDisplayRetiredViewModel::class.java) }
        viewModel.addResultObserver(this) {
            // Every result closes the progress dialog, matched by the same tag used when it was
            // shown in onCreateView.
            dialogController.dismiss("tag_progress_dialog")
            when (it) {
                is EditDisplayRetiredViewModel.Result.FailedRequestDisplayRetiredSetting -> {
                    ErrorDialogFragment.show(it.error, dialogController)
                }
                is EditDisplayRetiredViewModel.Result.FailedUpdateDisplayRetiredSetting -> {
                    // When an update fails, the setting is requested again before the error dialog
                    // appears.
                    viewModel.requestDisplayRetiredSetting()
                    ErrorDialogFragment.show(it.error, dialogController)
                }
                else -> {}
            }
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_display_retired, container, false)
        binding.switchCompat.setOnCheckedChangeListener { _, isChecked -> viewModel.updateDisplayRetiredSetting(isChecked) }
        // Observers registered with the fragment itself as owner are dropped before this one is
        // registered against the view's lifecycle.
        viewModel.displayed.removeObservers(this)
        viewModel.displayed.observe(viewLifecycleOwner, Observer {
            // A null value shows as not displayed.
            binding.isDisplayed = it ?: false
        })
        dialogController.show("tag_progress_dialog", ProgressDialogFragment())
        viewModel.requestDisplayRetiredSetting()
        return binding.root
    }
}

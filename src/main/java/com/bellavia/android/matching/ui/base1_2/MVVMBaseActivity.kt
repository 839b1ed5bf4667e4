/*
 * Base activity that creates the shared view model through a ViewModelProvider, observes its
 * transitionState and shows the first fragment in the container. onCreate fixes the order: bind
 * the view model, start observing, add the first fragment only on a fresh start, then call
 * initialize.
 */
package com.bellavia.android.matching.ui.base1_2

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.omiai_jp.R

abstract class MVVMBaseActivity<VM : BaseViewModel, DB : ViewDataBinding>(
    private val VMClass: Class<VM>
) : BaseActivity() {

    /**
     * Inflated and set as the content view on first access.
     */
    val binding: DB by lazy {
        DataBindingUtil.setContentView(this, layoutResource)
    }

    val viewModel: VM by lazy {
        // Obtained through ViewModelProvider, so the activity's ViewModelStore keeps it across
        // recreation.
        ViewModelProvider(this, viewModelProviderFactory).get(VMClass)
    }

    abstract val receiverMap: Map<TransitionState, () -> Unit>

    abstract val layoutResource: Int

    abstract fun bindViewModel(viewModel: VM)

    abstract val viewModelProviderFactory: ViewModelProvider.Factory

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel)
        viewModel.transitionState.observe(this, { state ->
            onReceive(state)
        })

        // On recreation the fragment manager restores the fragments itself, so firstFragment is
        // not added again.
        if (savedInstanceState == null) {
            createOrReplaceFragment(firstFragment)
        }

        initialize()
    }

    internal open fun initialize() {}

    private fun onReceive(state: TransitionState) {
        // Transition states without a receiver are ignored.
        receiverMap[state]?.invoke()
    }

    abstract val firstFragment: Fragment

    abstract val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters?

    private fun createOrReplaceFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransactionAnimationParameters?.run {
            if (fragment != firstFragment) {
                fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit)
            }
        }

        fragmentTransaction.replace(R.id.container, fragment)
        if (fragment != firstFragment) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }
}

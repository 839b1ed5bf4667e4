/*
 * Base activity pairing one data-bound layout with one view model, both set up from abstract
 * members that each subclass supplies. onCreate binds the view model, observes its transition
 * state, places firstFragment on a fresh start and then calls initialize. Each later transition
 * goes through onReceive to a callback, a back-stack pop or createOrReplaceFragment.
 */
package com.bellavia.android.matching.ui.base1_1

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.model.FragmentTransactionAnimationParameters
import com.omiai_jp.R

/**
 * Fragments share this activity's view model. A TransitionState dispatched on it switches the
 * fragment in R.id.container, unless receiverMap handles that state.
 */
abstract class MVVMBaseActivity<VM : BaseViewModel, DB : ViewDataBinding>(
    private val VMClass: Class<VM>
) : BaseActivity() {

    /**
     * Lazy: the first read calls setContentView with layoutResource.
     */
    val binding: DB by lazy {
        DataBindingUtil.setContentView(this, layoutResource)
    }

    /**
     * Activity-scoped, so it survives recreation and fragments asking the activity share it.
     */
    val viewModel: VM by lazy {
        ViewModelProvider(this, viewModelProviderFactory).get(VMClass)
    }

    abstract val receiverMap: Map<TransitionState, () -> Unit>

    abstract val layoutResource: Int

    abstract fun bindViewModel(viewModel: VM)

    abstract val viewModelProviderFactory: ViewModelProvider.Factory

    abstract val firstFragment: Fragment

    abstract val fragmentTransactionAnimationParameters: FragmentTransactionAnimationParameters?

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViewModel(viewModel)
        viewModel.transitionState.observe(this, { state ->
            onReceive(state)
        })

        // After recreation the fragment manager restores its fragments itself, so firstFragment is
        // placed only on a fresh start.
        if (savedInstanceState == null) {
            createOrReplaceFragment(firstFragment)
        }

        initialize()
    }

    internal open fun initialize() {}

    /**
     * 遷移先の画面が戻る方向にあるときはバックスタックを戻し、それ以外は画面を差し替える
     */
    private fun onReceive(state: TransitionState) {
        val receiver = receiverMap[state]
        if (receiver != null) {
            receiver.invoke()
            return
        }
        // Pops only when the view model reports a backward move and an entry exists; otherwise the
        // state's fragment is pushed.
        if (viewModel.isBack(supportFragmentManager) && supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            createOrReplaceFragment(state.fragment())
        }
    }

    private fun createOrReplaceFragment(fragment: Fragment) {
        // Identity check: only the firstFragment instance skips animation and the back stack, so
        // Back from it has nothing to pop.
        val isFirst = fragment === firstFragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransactionAnimationParameters?.run {
            if (!isFirst) {
                fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit)
            }
        }

        fragmentTransaction.replace(R.id.container, fragment)
        if (!isFirst) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }
}

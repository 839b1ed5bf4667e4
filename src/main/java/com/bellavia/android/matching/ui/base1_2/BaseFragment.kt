/*
 * Hosts a data-bound screen that shares its activity's view model and reacts to one of its
 * properties. onCreateView inflates the layout, binds the view model, then observes the LiveData
 * whose key matches propertyId. Each new Property first runs the receiver for its screen state and
 * then updateBinding.
 */
package com.bellavia.android.matching.ui.base1_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding>(
    private val VMClass: Class<VM>
) : Fragment() {
    open lateinit var binding: DB
    lateinit var viewModel: VM

    abstract val layoutResource: Int

    abstract fun bindViewModel(viewModel: VM)

    abstract val propertyId: String

    /**
     * Typed with Nothing so that handlers taking any Data subtype fit here; onReceive casts them
     * back to (Data?) -> Unit.
     */
    abstract val receiverMap: Map<FragmentScreenState, (Nothing) -> Unit>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is shared with the hosting activity.
        if (activity != null) {
            viewModel = (requireActivity() as MVVMBaseActivity<*, *>).viewModel as VM
        }
        binding = DataBindingUtil.inflate(inflater, layoutResource, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        bindViewModel(viewModel)
        // If propertyMap has no entry for propertyId, nothing is observed.
        viewModel.propertyMap[propertyId]?.observe(viewLifecycleOwner, Observer<Property> { property ->
            onReceive(property.fragmentScreenState, property.data)
            updateBinding(property)
        })
        initialize()
        return binding.root
    }

    abstract fun initialize()

    protected fun onAction(action: Action, data: Data? = null) {
        viewModel.onAction(action, data)
    }

    abstract fun updateBinding(property: Property)

    /**
     * Screen states without a receiver are skipped.
     */
    private fun onReceive(state: FragmentScreenState, data: Data?) {
        (receiverMap[state] as ((Data?) -> Unit)?)?.invoke(data)
    }
}

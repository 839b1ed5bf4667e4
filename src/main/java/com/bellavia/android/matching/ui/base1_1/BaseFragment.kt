/*
 * Hosts one screen section: it inflates a data-binding layout, takes the hosting activity's view
 * model, and observes the LiveData keyed by propertyId. Each Property that LiveData emits runs
 * three handlers in order: the fragment's receiverMap handler for its state, then observe, then
 * the view model's businessLogicMap handler for the same state.
 */
package com.bellavia.android.matching.ui.base1_1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding>(
    private val VMClass: Class<VM>
) : Fragment() {

    lateinit var viewModel: VM
    open lateinit var binding: DB

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is the activity's own instance, so fragments of one activity share it;
        // the host must be an MVVMBaseActivity whose view model is of type VM.
        if (activity != null) viewModel = (requireActivity() as MVVMBaseActivity<*, *>).viewModel as VM
        binding = DataBindingUtil.inflate(inflater, layoutResource, parent, false)
        // Binding to viewLifecycleOwner ties LiveData expressions in the layout to the view's
        // lifetime rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        bindViewModel(viewModel)
        // A propertyId with no entry in propertyMap gives null, and then nothing is observed.
        val liveData = viewModel.propertyMap[propertyId] as LiveData<Property>?
        liveData?.observe(viewLifecycleOwner, Observer { property ->
            onReceive(property.fragmentScreenState, property.data)
            observe(property)
            val logic = viewModel.businessLogicMap[property.fragmentScreenState]
            logic?.invoke(property.data)
        })
        initialize()
        return binding.root
    }

    abstract val propertyId: String
    abstract val layoutResource: Int

    abstract fun bindViewModel(viewModel: VM)
    abstract fun initialize()

    abstract fun observe(property: Property)

    abstract val receiverMap: Map<FragmentScreenState, ((Data) -> Unit)?>

    private fun onReceive(screenState: FragmentScreenState, data: Data) {
        receiverMap[screenState]?.invoke(data)
    }

}

package com.ralbenex.commonbase.base.frg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ralbenex.commonbase.utils.ViewBindingUtil

/**
 * Base fragment whose view comes from the ViewBinding named by its type argument; initData() runs
 * once the view exists.
 */
abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {

    lateinit var binding: VB
        private set

    /**
     * 0 because the view comes from the inflated binding, not from a layout id.
     */
    override fun getLayoutId(): Int = 0

    abstract fun initData()

    override fun initView() = initData()

    @Suppress("UNCHECKED_CAST")
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = ViewBindingUtil.inflateBinding(this, inflater) as VB
        return binding.root
    }
}

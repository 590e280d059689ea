package com.ralbenex.commonbase.base.frg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Base fragment whose layout is inflated through data binding (unless useDataBinding() is false).
 */
abstract class BaseDBFragment<DB : ViewDataBinding> : BaseFragment() {

    private var dataBinding: DB? = null

    /**
     * Null before onCreateView and when data binding is off.
     */
    fun getDataBinding(): DB? = dataBinding

    open fun useDataBinding(): Boolean = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        if (!useDataBinding() || getLayoutId() == 0) return super.createContentView(inflater, container)
        val binding = DataBindingUtil.inflate<DB>(inflater, getLayoutId(), container, false)
        dataBinding = binding
        return binding.root
    }
}

/*
 * Activity base that inflates its layout through data binding when isDataBindEnabled returns true,
 * else falls back to the plain content view, and exposes the result as a typed binding.
 */
package com.ralbenex.commonbase.base.act

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDBActivity<DB : ViewDataBinding> : BaseActivity() {


    private var dataBinding: ViewDataBinding? = null

    /**
     * Throws when data binding is off, the layout id is 0 or setupContentView has not run yet.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: DB
        get() = (dataBinding ?: throw NullPointerException("binding is null,Please check if openDataBind is true")) as DB

    protected abstract fun isDataBindEnabled(): Boolean

    override fun setupContentView() {
        if (0 != getLayoutId()) {
            if (isDataBindEnabled()) {
                dataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId())
            } else super.setupContentView()
        }
    }

}

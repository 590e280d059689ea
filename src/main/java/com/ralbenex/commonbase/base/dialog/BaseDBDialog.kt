/*
 * Dialog base that inflates its getLayoutId layout through data binding and sets the binding's
 * root as the content view when the dialog is created.
 */
package com.ralbenex.commonbase.base.dialog

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDBDialog<T : ViewDataBinding>(context: Context) : BaseDialog(context) {

    /**
     * Reading binding before onCreate inflates it early; setupContentView then reuses that same
     * instance.
     */
    private val bindingLazy = lazy {
        createBinding()
    }

    @Suppress("UNCHECKED_CAST")
    open val binding: T
        get() = bindingLazy.value as T

    override fun setupContentView() {
        setContentView(binding.root)
    }

    companion object {
        private fun BaseDBDialog<*>.createBinding(): ViewDataBinding {
            return DataBindingUtil.inflate<ViewDataBinding>(
                layoutInflater, getLayoutId(), null, false
            )
        }
    }

}

package com.ralbenex.commonbase.base.dialog

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDBDialog<T : ViewDataBinding>(context: Context) : BaseDialog(context) {

    /**
     * Inflated on the first getBinding(), so getLayoutId must be valid by then. It is inflated
     * with no parent and not attached.
     */
    private val bindingLazy = lazy {
        createBinding()
    }

    open fun getBinding(): ViewDataBinding = bindingLazy.value

    override fun setupContentView() {
        setContentView(getBinding().root)
    }

    companion object {
        private fun BaseDBDialog<*>.createBinding(): ViewDataBinding {
            return DataBindingUtil.inflate<ViewDataBinding>(
                layoutInflater, getLayoutId(), null, false
            )
        }
    }

}

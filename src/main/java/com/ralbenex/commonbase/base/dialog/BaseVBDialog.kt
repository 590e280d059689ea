/*
 * Dialog base whose content view is the root of a binding from ViewBindingUtil made in onCreate;
 * getLayoutId is fixed at 0, and binding must not be read before the dialog is created.
 */
package com.ralbenex.commonbase.base.dialog

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.ralbenex.commonbase.utils.ViewBindingUtil

abstract class BaseVBDialog<T : ViewBinding>(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = 0

    lateinit var binding: T
        private set

    @Suppress("UNCHECKED_CAST")
    override fun setupContentView() {
        binding = ViewBindingUtil.inflateBinding(this, layoutInflater) as T
        setContentView(binding.root)
    }

}

/*
 * Activity base whose view is the root of a binding from ViewBindingUtil; getLayoutId returns 0
 * because the layout comes from the binding, and binding is only set once onCreate runs
 * setupContentView.
 */
package com.ralbenex.commonbase.base.act

import androidx.viewbinding.ViewBinding
import com.ralbenex.commonbase.utils.ViewBindingUtil

abstract class BaseVBActivity<DB : ViewBinding> : BaseActivity() {

    lateinit var binding: DB
        private set

    @Suppress("UNCHECKED_CAST")
    override fun setupContentView() {
        binding = ViewBindingUtil.inflateBinding(this, layoutInflater) as DB
        setContentView(binding.root)
    }

    override fun getLayoutId(): Int {
        return 0
    }
}

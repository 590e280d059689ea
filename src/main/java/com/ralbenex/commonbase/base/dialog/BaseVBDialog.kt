package com.ralbenex.commonbase.base.dialog

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.ralbenex.commonbase.utils.ViewBindingUtil

abstract class BaseVBDialog<T : ViewBinding>(context: Context) : BaseDialog(context) {

    /**
     * 0 because the view comes from the inflated binding, not from a layout id.
     */
    override fun getLayoutId(): Int = 0

    private lateinit var binding: ViewBinding

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has run
     * setupContentView.
     */
    fun getBinding(): ViewBinding = this.binding

    override fun setupContentView() {
        binding = ViewBindingUtil.inflateBinding(this, layoutInflater)
        setContentView(binding.root)
    }

}

/*
 * Shows a dialog that cannot be cancelled, where the user picks one of two options and the choice
 * is reported to the caller as pay type 1 or 2. Callers pass in product data and callbacks through
 * the setters. The price text is written in onDialogReady and again by each later setProductData
 * once the dialog is created. The dialog closes only through two click paths: c, which also fires
 * onCancel, and b, which reports the selection.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem.dialog

import android.content.Context
import android.os.Bundle
import com.ralbenex.accountservices.logic.databinding.BgasDialogChoosePaymethodBinding
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.commonbase.base.dialog.BaseVBDialog
import com.blankj.utilcode.util.ScreenUtils

class ChooseDialog(context: Context) : BaseVBDialog<BgasDialogChoosePaymethodBinding>(context) {

    /**
     * Kept so that a price set before the dialog is ready can still be shown in onDialogReady.
     */
    private var productData: ProductDataV2? = null
    private var onPaySelected: ((payType: Int) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun onDialogReady() {
        // Back presses and outside touches are blocked, so the c and b click handlers are the only
        // ways to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.apply {
            c.setOnClickListener {
                // Taps that CheckFastClick flags as too quick are ignored, so onCancel does not
                // run twice.
                if (!CheckFastClick.isFastClick()) {
                    dismiss()
                    onCancel?.invoke()
                }
            }

            e.text = productData?.price.toString()
            // Tapping h or i checks j or k, and the listeners below then uncheck the other one.
            h.setOnClickListener {
                j.isChecked = true
            }
            i.setOnClickListener {
                k.isChecked = true
            }
            // The two pay options are mutually exclusive
            k.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    j.isChecked = false
                }
            }
            j.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    k.isChecked = false
                }
            }
            b.setOnClickListener {
                // j is checked first and maps to 1, k maps to 2. If neither is checked, no
                // callback runs, but the dialog still closes.
                if (j.isChecked) {
                    onPaySelected?.invoke(1)
                } else if (k.isChecked) {
                    onPaySelected?.invoke(2)
                }
                dismiss()
            }
        }
    }

    fun setProductData(dataV2: ProductDataV2) {
        this.productData = dataV2
        // Before creation, only the field is stored, and onDialogReady shows the price later.
        if (isCreated()) {
            binding.apply { e.text = dataV2.price.toString() }
        }
    }

    fun setOnPaySelected(onPaySelected: ((payType: Int) -> Unit)?) {
        this.onPaySelected = onPaySelected
    }

    fun setOnCancel(onCancel: (() -> Unit)?) {
        this.onCancel = onCancel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // In landscape the width ratio is set to half, before super.onCreate runs.
        if (ScreenUtils.isLandscape()) {
            setWidthRatio(0.5f)
        }
        super.onCreate(savedInstanceState)
    }

}

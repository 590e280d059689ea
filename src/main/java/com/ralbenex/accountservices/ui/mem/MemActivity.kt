/*
 * Supplies a membership-purchase screen to BaseMemActivity by returning views from
 * BgasActivityMemBinding through its overridden getters. Product, payment and restore logic stay
 * in the base class, which calls these getters.
 */
package com.ralbenex.accountservices.ui.mem

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralbenex.accountservices.logic.viewCtl.mem.BaseMemActivity
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseProductAdapter
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.databinding.BgasActivityMemBinding
import com.ralbenex.accountservices.ui.mem.adapter.ProductAdapter

import com.google.android.material.button.MaterialButton

class MemActivity : BaseMemActivity<BgasActivityMemBinding>() {


    override fun getTitleView(): TextView {
        return binding.bgasTvMemServiceDesc
    }

    override fun getSelectAllCheckBox(): CheckBox {
        return binding.cbProtocol
    }

    override fun getSubtitleView(): TextView {
        return binding.bgasTvPaymentProtocol
    }

    override fun getActionButton(): TextView {
        return binding.bgasTvSubInstructions
    }

    override fun getDescriptionView(): TextView {
        return binding.bgasTvDesc
    }

    override fun getProductAdapter(): BaseProductAdapter {
        // Each call builds a new ProductAdapter holding four default-constructed ProductDataV2
        // items.
        return ProductAdapter(this, List(4) { ProductDataV2() })
    }

    override fun getBackButton(): ImageView {
        return binding.bgasBtnBack
    }

    override fun getPriceView(): MaterialButton {
        return binding.bgasBtnPay
    }

    override fun getRestoreView(): TextView {
        return binding.bgasTvRestoreMem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only delegates to the base class, which sets up the screen through these getters.
        super.onCreate(savedInstanceState)
    }

    override fun getStatusBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.a
    }

    override fun getContainerLayout(): LinearLayout {
        return binding.bgasLlCheckProtocol
    }

    override fun getProductList(): RecyclerView {
        return binding.bgasRvProduct
    }

    override fun onFirstResume() {
        // Only delegates; any first-resume work happens in BaseMemActivity.
        super.onFirstResume()
    }
}

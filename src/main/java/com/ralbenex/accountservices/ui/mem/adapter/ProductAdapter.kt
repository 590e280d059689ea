/*
 * Supplies the colours and stroke widths that BaseProductAdapter uses to draw product items,
 * resolving colour resources through the stored context. Selected items get a tinted background
 * and a 4 dp stroke, while normal items are white with no stroke.
 */
package com.ralbenex.accountservices.ui.mem.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseProductAdapter
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.utils.dpToPx

class ProductAdapter(ctx: Context, data: List<ProductDataV2>) : BaseProductAdapter(data = data.toMutableList()) {
    private val ctx: Context = ctx
    override fun getSelectedBackgroundColor(): Int =
        ContextCompat.getColor(ctx, R.color.bgas_uninstall_product_selected)
    override fun getStrokeColorStateList(): ColorStateList =
        ContextCompat.getColorStateList(ctx, R.color.bgas_uninstall_primary)!!
    override fun getSelectedStrokeWidth(): Int =
        4.dpToPx(ctx).toInt()
    override fun getNormalBackgroundColor(): Int =
        Color.WHITE
    override fun getNormalStrokeWidth(): Int =
        0
}

/*
 * Hooks that a screen can implement to react to product requests. By default they do nothing,
 * return the product list unchanged, or return false. An implementer therefore overrides only the
 * steps it needs.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.view.View
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 观察商品请求
 * 去更新与和处理商品请求相关的 Adapter
 */
interface ProductInfoReqAdapterUpdate {
    fun onProductInfoReq(req: ProductInfoReq) {}

    fun prepareProducts(products: MutableList<*>): MutableList<*> {
        return products
    }

    fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int, item: ProductDataV2?
    ): Boolean {

        return false
    }

    fun consumeProducts(products: MutableList<*>?): Boolean {
        return false
    }

}

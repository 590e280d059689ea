/*
 * Loads product info in viewModelScope through PurchaseManager, publishing products to productInfo
 * and failures to loadFailed. When the request allows it, cached products are shown first and then
 * replaced by the remote result.
 */
package com.ralbenex.accountservices.logic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbenex.accountservices.manager.purchase.PurchaseManager
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import kotlinx.coroutines.launch

class PurchaseViewModel : ViewModel() {
    val productInfo = MutableLiveData<List<*>>()
    val loadFailed = MutableLiveData<Boolean>()

    fun obtainProductInfo(productInfoReq: ProductInfoReq) {
        viewModelScope.launch {
            // Publish locally cached products before the remote request completes
            if (productInfoReq.isPreUseLocalData()) {
                PurchaseManager.queryProducts(productInfoReq.productClass)?.let {
                    productInfo.value = it
                }
            }
            PurchaseManager.obtainProductInfo(productInfoReq).onSuccess {
                // A success value that is not a List sets productInfo to null rather than to
                // loadFailed.
                productInfo.value = it as? List<*>
            }.onFailure {
                loadFailed.value = true
            }
        }
    }
}

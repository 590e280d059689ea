/*
 * Gives subclasses a membership controller that is created on first use from the subclass's
 * product adapter and two view models scoped to this activity. On first resume, the activity hands
 * itself to that controller twice: once as the provider of its views and once as the observer of
 * product requests.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.logic.viewmodel.PurchaseViewModel
import com.ralbenex.commonbase.base.act.BaseVBActivity

abstract class BaseMemActivity<VB : ViewBinding> : BaseVBActivity<VB>(), GetMemView,
    ProductInfoReqAdapterUpdate {

    private val purchaseViewModelLazy = viewModels<PurchaseViewModel>()
    private val accountViewModelLazy = viewModels<AccountViewModel>()

    private val accountViewModel: AccountViewModel
        get() = accountViewModelLazy.value


    /**
     * This runs on first access, so getProductAdapter must already return a usable adapter by
     * then. Every later call gets the same controller and the same adapter.
     */
    private val memViewControllerLazy = lazy {
        MemViewController(
            this,
            getProductAdapter(),
            accountViewModel,
            getPurchaseViewModel()
        )
    }

    abstract fun getProductAdapter(): BaseProductAdapter

    fun getMemViewController(): MemViewController {
        return memViewControllerLazy.value
    }

    fun getPurchaseViewModel(): PurchaseViewModel {
        return purchaseViewModelLazy.value
    }

    override fun onFirstResume() {
        getMemViewController().bindView(this)
        getMemViewController().setProductInfoReqAdapterUpdate(this)

    }


}

/*
 * Shows a discount purchase screen by mapping this layout's views onto the roles BaseMemActivity
 * expects. The product request is narrowed to the discount product id, and a single returned
 * product is shown in the header and offered as the selected product. On first resume the screen
 * shows the stored discount product and the discount point. It also starts a coroutine countdown
 * of hours and minutes toward the last show time plus the show interval.
 */
package com.ralbenex.accountservices.ui.mem.uninstall

import android.graphics.Color
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.logic.UninstallMenuDiscount
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseMemActivity
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseProductAdapter
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.databinding.BgasActivityUninstallMenuBinding
import com.ralbenex.accountservices.ui.mem.adapter.ProductAdapter
import com.ralbenex.commonbase.utils.fromHtml
import com.google.android.material.button.MaterialButton
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UninstallMenuDiscountActivity : BaseMemActivity<BgasActivityUninstallMenuBinding>() {
    override fun onProductInfoReq(req: ProductInfoReq) {
        super.onProductInfoReq(req)
        // Turns off preferring local data and caching on the request that the base class has
        // already prepared.
        req.setPreUseLocalData(false)
        req.setNotCache(true)

        val discount = UninstallMenuDiscount
        // Narrows the request only when a discount id is set. Otherwise the ids the base class set
        // stay in place.
        if (!discount.getDiscountProductId().isNullOrBlank()){
            req.setProductIds(mutableListOf(discount.getDiscountProductId()!!))
        }
    }
    override fun getTitleView(): TextView =
        binding.bgasTvMemServiceDesc
    override fun getSelectAllCheckBox(): CheckBox =
        binding.cbProtocol
    override fun getPriceView(): MaterialButton =
        binding.bgasBtnPay
    override fun getSubtitleView(): TextView =
        binding.bgasTvPaymentProtocol
    override fun getActionButton(): TextView =
        binding.bgasTvSubInstructions
    override fun getDescriptionView(): TextView =
        binding.bgasTvDesc
    override fun getProductAdapter(): BaseProductAdapter =
        ProductAdapter(this, (0 until 4).map { ProductDataV2() })
    override fun getBackButton(): ImageView =
        binding.bgasIvClose
    override fun getRestoreView(): TextView =
        binding.bgasTvRestoreMem

    override fun isImmersionBarCustomized(immersionBar: ImmersionBar): Boolean{
        immersionBar.fitsSystemWindows(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)


        return true
    }

    override fun getStatusBarColor(): Int {
        // Returns a colour resource id, not a resolved colour value.
        return R.color.bgas_uninstall_primary
    }

    override fun getContainerLayout(): LinearLayout =
        binding.bgasLlCheckProtocol
    override fun getProductList(): RecyclerView =
        binding.bgasRvProduct

    /**
     * Holds the last product passed to showProductData. The provider installed in onFirstResume
     * reads it at call time, so that provider returns null until a product is shown.
     */
    private var productData:ProductDataV2? = null
    fun showProductData(productData: ProductDataV2){
        this.productData = productData
        // Clears the header backgrounds and stops the shimmer before filling in the product text.
        binding.bgasTvProductTitle.setBackgroundColor(Color.TRANSPARENT)
        binding.bgasTvProductSubTitle.setBackgroundColor(Color.TRANSPARENT)
        binding.bgasLlProductInfo.setBackgroundColor(Color.TRANSPARENT)
        binding.bgasTvDesc.setBackgroundColor(Color.TRANSPARENT)
        binding.bgasLoadingLayout.hideShimmer()
        binding.bgasTvProductTitle.text = productData.title?.let { it.fromHtml() }
        binding.bgasTvProductSubTitle.text = productData.subTitle?.let { it.fromHtml() }

        // Replaces the field-reading provider with one that captures this argument.
        getMemViewController().selectedProductProvider = { productData }
    }

    override fun consumeProducts(products: MutableList<*>?): Boolean {
        // Hands null or empty lists to the base handling.
        if (products.isNullOrEmpty()){
            return super.consumeProducts(products)
        }

        // Exactly one product is shown in the header and reported as consumed. Two or more fall
        // through to the base. The cast throws if the element is not a ProductDataV2.
        if (products.size == 1){
            showProductData(products[0] as ProductDataV2)
            return true
        }

       return super.consumeProducts(products)
    }

    override fun onFirstResume() {
        super.onFirstResume()

         getMemViewController().selectedProductProvider = {
             productData
         }

        val uninstallMenuDiscount = UninstallMenuDiscount

        val discountLastShowTime = uninstallMenuDiscount.getLastShowTime()
        // Runs in lifecycleScope, so the countdown is cancelled when the activity's lifecycle
        // ends.
        lifecycleScope.launch {
            val endTime = discountLastShowTime + UninstallMenuDiscount.showIntervalMillis
            while (isActive) {
                val currentTimeMillis = System.currentTimeMillis()
                val remainTime = endTime - currentTimeMillis
                // 剩余时间
                // 如果时间到了，停止计时器并在主线程中更新UI
                if (remainTime <= 0) {
                    withContext(Dispatchers.Main) {
                        binding.bgasTvHours.text = "00"
                        binding.bgasTvMinutes.text = "00"
                    }
                    break
                }

                // Drops seconds from the display, e.g. 5,430,000 ms remaining gives 1 hour and
                // 1,830,000 ms left over, which is 30 minutes.
                val hours = (remainTime / (1000 * 60 * 60)).toInt()
                val minutes = ((remainTime % (1000 * 60 * 60)) / (1000 * 60)).toInt()
                withContext(Dispatchers.Main) {
                    binding.bgasTvHours.text = String.format( "%02d", hours)
                    binding.bgasTvMinutes.text = String.format("%02d", minutes)
                }
                // Waits until the next wall-clock minute boundary, e.g. 45,000 ms into a minute it
                // sleeps 15,000 ms, so the display updates on each minute.
                delay(60000-currentTimeMillis % 60000)
            }
        }

        val discountPoint = uninstallMenuDiscount.getDiscountPoint()
        binding.bgasTvDiscountPoint.text = discountPoint.toString()
        // Passes the point times ten, truncated to an Int, to the format, e.g. 0.8 becomes 8.
        binding.bgasTvDiscountDesc.text = String.format(getString(R.string.bgas_uninstall_discount_format), (discountPoint * 10).toInt())

        val discountProductData = uninstallMenuDiscount.discountProductData

        // Shows the stored discount product right away when one exists, without waiting for the
        // request.
        if (discountProductData != null){
            showProductData(discountProductData)
        }
    }

}

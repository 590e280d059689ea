/*
 * Describes one purchasable product and derives its order id, subscription state, permanence and
 * price from raw fields. The order id uses pid first and falls back to productId. isEmpty builds
 * on that id, and getPrice chooses between price and cost based on the package flag.
 */
package com.ralbenex.accountservices.moudle

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Description: 产品列表的信息
 */
@Keep
@Parcelize
open class ProductData(
    var pid: String? = null,
    open val subject: String? = null,
    open val title: String? = null,
    open val subtitle: String? = null,
    open val productId: String? = null,
    var isShow: Int = 0,// 是否显示
    var vipType: Int = 0,
    var month: Int = 0,
    var cost: Double = 0.0, // 产品的成本
    var vip_type: Int = 0,
    open val priceType: Int = 1,
    private val is_vip_package: Int = 1,//1为非会员商品 0为会员旗下商品
    private var price: Double = 0.0,//原价
    var productType: Int = 0, //产品类型 1(周付费)/2(月费)/3(年费)/4(永久)
    var discount: DiscountData? = null,
    var subGroup: String? = null,
) : Data(), Parcelable{

    fun getLeftSuperscriptText(context: Context): String? {
        return null
    }

    open fun init(){

    }

    /**
     * 获取真实下单时使用的 productId。
     * 优先使用 pid，其次再回退到 productId。
     */
    open fun getOrderProductId(): String? = if (!pid.isNullOrBlank()) pid else productId

    /**
     * 是否订阅。
     */
    open fun isSub(): Boolean {
        // Either flag marks a subscription: is_vip_package 0 or priceType 2. With the defaults of
        // 1 and 1 the result is false.
        return is_vip_package == 0 || priceType == 2
    }

    /**
     * 是否空商品
     */
    open fun isEmpty():Boolean {
        // A null id counts as empty. For example, a blank pid with a null productId gives true.
        return getOrderProductId()?.isBlank() ?: true
    }
    /**
     * 商品是否显示
     */
    fun isShow()=isShow==0

    /**
     * 是否是永久会员
     */
    open fun isPermanent():Boolean {
        // vipType 2 or productType 4 marks a product as permanent; vip_type is not checked.
        return vipType==2||productType==4
    }

    /**
     * 是否是支付宝
     */
    fun isAliSub() = is_vip_package == 0

    /**
     * 获取商品原价
     */
    open fun getPrice(): Double {
        // 是否是支付宝的情况
        if (isAliSub()) return price
        // Non-package items fall back to cost only when price is exactly 0.0. For example, price
        // 0.0 with cost 9.9 returns 9.9.
        return if (price == 0.0) this.cost else price
    }

    override fun toString(): String {
        return "ProductData(pid=$pid,subject=$subject,\ntitle=$title,\nsubtitle=$subtitle, \nproductId=$productId, \nisShow=$isShow, \nvipType=$vipType, \nmonth=$month, \ncost=$cost, \nvip_type=$vip_type, \npriceType=$priceType, \nis_vip_package=$is_vip_package, \nprice=$price, \nproductType=$productType, \ndiscount=$discount, \nsubGroup=$subGroup)"
    }
}

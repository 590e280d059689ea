/*
 * Declares the reads and writes the account store offers. They are grouped as device identifiers,
 * login session and user profile, member prompt, purchase orders, an entry count, and a full wipe.
 * One pending order is saved, read and closed on its own. Consumable orders form a list whose
 * entries close one at a time by outTradeNo or all together.
 */
package com.ralbenex.accountservices.datastore

import com.ralbenex.accountservices.moudle.PayOrderData

/**
 * The account's stored state: login, user, member labels, device ids and pending orders.
 */
interface IAccountDataMeter {
    fun getDeviceModel(): String?
    fun saveDeviceModel(deviceModel: String)
    fun getAndroidID(): String?
    fun saveAndroidID(androidID: String)
    fun getMacAddress(): String?
    fun saveMacAddress(macAddress: String)
    fun getOaid(): String?
    fun saveOaid(oaid: String)

    /**
     * The token, user number, name and avatar setters accept null, while the OpenID and UnionID
     * setters take only non-null strings.
     */
    fun getToken(): String?
    fun setToken(token: String?)
    fun getIfThirdAccount(): Boolean
    fun setIfThirdAccount(isThirdLogin: Boolean)
    fun getUserNO(): String?
    fun setUserNO(userNO: String?)
    fun getUserName(): String?
    fun setUserName(userName: String?)
    fun getUserAvatar(): String?
    fun setUserAvatar(userAvatar: String?)
    fun getOpenID(): String?
    fun setOpenID(openID: String)
    fun getUnionID(): String?
    fun setUnionID(union: String)

    fun getMemPer(): Boolean?
    fun setMemPer(perMem: Boolean)
    /**
     * Within this interface the six getters have one writer, setShowMember. It takes the title and
     * the button as resource names, but takes the content both as text and as a resource name.
     */
    fun getShowMemberTitle(): String?
    fun getShowMemberTitleResName(): String?
    fun getShowMemberContent(): String?
    fun getShowMemberContentResName(): String?
    fun getShowMemberBtnText(): String?
    fun getShowMemberBtnTextResName(): String?
    fun setShowMember(titleResName: String, content: String?, contentResName: String?, btnTextResName: String)

    fun saveOrderData(orderData: PayOrderData)
    fun getOrderData(): PayOrderData?
    fun closeOrderData()
    fun saveConsumableOrderData(orderData: PayOrderData)
    fun getConsumableOrderDatas(): List<PayOrderData>?
    fun closeConsumableOrderData(outTradeNo: String)
    fun closeAllConsumableOrderData()

    fun getEnterAppCount(): Int

    /**
     * Forgets the login and everything stored with it.
     */
    fun clearAllData()
}

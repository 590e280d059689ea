/*
 * Persists the account session (token, user number, name, avatar, third-party flag, open and union
 * ids), device identifiers, member-card texts and pending payment orders in one MMKV store named
 * "account_data_meter". A single pending order sits under one key as a Parcelable. Consumable
 * orders are kept as a JSON list with a separate size key. Adding or closing a consumable order
 * reads the whole list, changes it in memory and writes the list and its size back together.
 * Getters give null, false or an empty string when a key is absent.
 */
package com.ralbenex.accountservices.datastore.impl

import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.datastore.IAccountDataMeter
import com.ralbenex.accountservices.moudle.PayOrderData
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV

internal class MMKVDataMeter : IAccountDataMeter {

    /**
     * Opened when the instance is constructed, so MMKV must already be initialised before this
     * class is created; every key used below lives in this store except the enter count.
     */
    private val mmkv = MMKV.mmkvWithID("account_data_meter")
    /**
     * Holds the consumable orders as one JSON array string; consumableNumKey beside it holds that
     * array's length, and the two are always written and removed together.
     */
    private val consumableOrderDataKey = "consumable#orderData"
    private val consumableNumKey = "consumable#num"

    /**
     * A missing value comes back as an empty string rather than null, as with getAndroidID and
     * getMacAddress, while getOaid keeps null.
     */
    override fun getDeviceModel() = mmkv.decodeString("deviceModel") ?: ""

    override fun saveOrderData(orderData: PayOrderData) {
        // Only one pending order is kept: a new call replaces the previous one, which getOrderData
        // reads back as a Parcelable and closeOrderData removes.
        mmkv.encode("orderData", orderData)
    }

    override fun getShowMemberContentResName(): String? {
        return mmkv.decodeString("showMemberContent_res")
    }

    override fun getShowMemberTitleResName(): String? {
        return mmkv.decodeString("showMemberTitle_res")
    }

    override fun getShowMemberBtnTextResName(): String? {
        return mmkv.decodeString("showMemBtnText_res")
    }

    override fun clearAllData() {
        // Wipes only this store; the enter count in the separate "as_app" store is left as it is.
        mmkv.clearAll()
        JniLib.clear()
    }

    override fun getMemPer(): Boolean? {
        // MMKV's decodeBool gives false for a missing key, so this returns false, not null, before
        // setMemPer has ever been called.
        return mmkv.decodeBool("perMem")
    }

    override fun setMemPer(perMem: Boolean) {
        mmkv.encode("perMem", perMem)
    }

    override fun getShowMemberContent(): String? {
        return mmkv.decodeString("showMemberContent")
    }

    override fun getShowMemberTitle(): String? {
        return mmkv.decodeString("showMemberTitle")
    }

    override fun getShowMemberBtnText(): String? {
        return mmkv.decodeString("showMemBtnText")
    }

    /**
     * The user centre's member card: each label as the name of a string "account_services_mine_<name>",
     * the text as it is where it has no name.
     */
    override fun setShowMember(titleResName: String, content: String?, contentResName: String?, btnTextResName: String) {
        mmkv.encode("showMemberTitle_res", titleResName)
        mmkv.encode("showMemberContent", content)
        mmkv.encode("showMemberContent_res", contentResName)
        mmkv.encode("showMemBtnText_res", btnTextResName)
    }

    override fun setToken(token: String?) {
        mmkv.encode("token", token)
    }

    override fun setIfThirdAccount(isThirdLogin: Boolean) {
        mmkv.encode("thirdLogin", isThirdLogin)
    }

    override fun getIfThirdAccount(): Boolean {
        return mmkv.decodeBool("thirdLogin", false)
    }

    override fun setUserNO(userNO: String?) {
        mmkv.encode("userNO", userNO)
    }

    override fun setUserName(userName: String?) {
        mmkv.encode("userName", userName)
    }

    override fun setUserAvatar(userAvatar: String?) {
        mmkv.encode("userAvatar", userAvatar)
    }

    override fun setOpenID(openID: String) {
        mmkv.encode("openID", openID)
    }

    override fun setUnionID(union: String) {
        mmkv.encode("unionID", union)
    }

    override fun getUserNO(): String? {
        return mmkv.decodeString("userNO")
    }

    override fun getUserName(): String? {
        return mmkv.decodeString("userName")
    }

    override fun getUserAvatar(): String? {
        return mmkv.decodeString("userAvatar")
    }

    override fun getAndroidID() = mmkv.decodeString("androidID") ?: ""

    override fun saveAndroidID(androidID: String) {
        mmkv.encode("androidID", androidID)
    }

    override fun getMacAddress() = mmkv.decodeString("mac") ?: ""

    override fun saveMacAddress(macAddress: String) {
        mmkv.encode("mac", macAddress)
    }

    override fun getOaid() = mmkv.decodeString("oaid", null)

    override fun saveOaid(oaid: String) {
        mmkv.encode("oaid", oaid)
    }

    override fun getOrderData(): PayOrderData? =
        mmkv.decodeParcelable("orderData", PayOrderData::class.java)


    override fun saveConsumableOrderData(orderData: PayOrderData) {
        // A missing or unparsable list counts as empty, and the order is appended without any
        // duplicate check before the whole list and its size are rewritten; e.g. two stored orders
        // become three and the count key becomes 3.
        getConsumableOrderDatas().orEmpty().toMutableList().apply {
            add(orderData)
            saveConsumableOrderDatas(this)
        }
    }

    override fun saveDeviceModel(deviceModel: String) {
        mmkv.encode("deviceModel", deviceModel)
    }

    private fun saveConsumableOrderDatas(poList: List<PayOrderData>) {
        // Serialised with Gson so getConsumableOrderDatas can parse it back through
        // GsonUtils.getListType.
        val value = GsonUtils.toJson(poList)
        mmkv.encode(consumableOrderDataKey, value)
        // Kept equal to the stored list's length on every save.
        mmkv.encode(consumableNumKey, poList.size)
    }

    override fun getOpenID(): String? {
        return mmkv.decodeString("openID", null)
    }

    override fun getUnionID(): String? {
        return mmkv.decodeString("unionID", null)
    }

    override fun getToken(): String? {
        return mmkv.decodeString("token")
    }

    override fun closeOrderData() {
        mmkv.remove("orderData")
    }

    override fun getConsumableOrderDatas(): List<PayOrderData>? {

        // Any exception while parsing the stored JSON is printed and turned into null, so callers
        // treat unreadable data the same as no data.
        return try {
            GsonUtils.fromJson<List<PayOrderData>>(
                mmkv.decodeString(consumableOrderDataKey),
                GsonUtils.getListType(PayOrderData::class.java)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    override fun closeAllConsumableOrderData() {
        mmkv.remove(consumableOrderDataKey)
        mmkv.remove(consumableNumKey)
    }

    override fun closeConsumableOrderData(outTradeNo: String) {
        // Does nothing when no list can be read; otherwise it removes every order whose outTradeNo
        // matches, e.g. orders A, B, A closed with "A" leave only B and a count of 1.
        getConsumableOrderDatas()?.let {
            val newList = it.toMutableList().apply {
                removeAll { po ->
                    po.outTradeNo == outTradeNo
                }
            }

            saveConsumableOrderDatas(newList)

        }
    }

    /**
     * Read from the separate "as_app" store rather than this class's store, and 0 when the key is
     * absent; nothing in this class writes it.
     */
    override fun getEnterAppCount(): Int = MMKV.mmkvWithID("as_app").decodeInt("enterCount")
}

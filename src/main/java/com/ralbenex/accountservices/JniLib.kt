package com.ralbenex.accountservices

import android.app.Activity
import android.content.Context
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.v2.LoginData
import com.ralbenex.accountservices.moudle.v2.MemberData
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the logged-in user and the member status the account server last reported, and answers
 * whether the user is a member from them: only a logged-in user whose status says member, with a
 * validTime still ahead (none for a lifetime member), is one.
 */
object JniLib {

    private val store: MMKV get() = MMKV.mmkvWithID("account_member")

    /**
     * The last argument is the data JSON the server sent: a login (token, userNo, userName,
     * userAvatar) or a member status (isMember, validTime, isPMember).
     */
    fun saveUser(vararg args: Any?) {
        val json = args.lastOrNull() as? String ?: return
        val data = JsonParser.parseString(json).asJsonObject
        if (data.has("token")) {
            val login = Gson().fromJson(json, LoginData::class.java)
            AccountDataMeter.setToken(login.token)
            AccountDataMeter.setUserNO(login.userNo)
            AccountDataMeter.setUserName(login.userName)
            AccountDataMeter.setUserAvatar(login.userAvatar)
        } else if (data.has("isMember")) {
            store.encode("member", json)
            saveMemberCard()
        }
    }

    /** Without a stored status the user is no member, and the user centre's card says so. */
    fun clear() {
        store.clearAll()
        saveMemberCard()
    }

    /**
     * The user centre's member card for the stored status: not a member, a member with the end date,
     * or a lifetime member.
     */
    private fun saveMemberCard() {
        val validTime = member()?.validTime?.takeIf { isMember() }
        val state = if (validTime == null) "not_member" else if (validTime.isBlank()) "lifetime" else "member"
        val content = validTime?.takeIf { it.isNotBlank() }
            ?.let { StringUtils.getString(R.string.account_services_mine_valid_until, it.substringBefore(' ')) }
        AccountDataMeter.setMemPer(state == "lifetime")
        AccountDataMeter.setShowMember("title_$state", content, "content_$state".takeIf { content == null }, "btn_$state")
    }

    private fun member(): MemberData? {
        if (AccountDataMeter.getToken().isNullOrBlank()) return null
        val json = store.decodeString("member") ?: return null
        return Gson().fromJson(json, MemberData::class.java).takeIf { it.isMember }
    }

    private fun isMember(): Boolean {
        val validTime = member()?.validTime ?: return false
        if (validTime.isBlank()) return true
        val end = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(validTime)
        } catch (e: Exception) {
            null
        }
        return end != null && end.after(Date())
    }

    /**
     * Runs member for a member, notMember otherwise.
     */
    fun m(context: Context, notMember: () -> Unit, member: () -> Unit) {
        if (isMember()) member() else notMember()
    }

    /**
     * Ads are shown (showAds) to everyone but members.
     */
    fun checkAdUnitSubsriptionStatus(activity: Activity, showAds: () -> Unit, member: () -> Unit) {
        if (isMember()) member() else showAds()
    }

    fun isLifetimeMember(context: Context): Boolean = member()?.validTime?.isBlank() == true
}

/*
 * Persists user settings and lists in the MMKV store with ID "user": a token, two flags, and two
 * bean lists saved as Gson JSON strings. Each call looks the store up by ID, so no state is kept
 * in this class. List setters overwrite the whole stored list, and getters parse it back.
 */
package com.velbera.teleprompter.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.velbera.teleprompter.activity.PhoneticTranslationActivity
import com.velbera.teleprompter.bean.VoiceBean

class MMKVUtils2 {
    companion object {

        fun getUserStore(): MMKV {
            return MMKV.mmkvWithID("user")
        }

        fun getToken(): String? {
            // Returns an empty string, not null, when no token was saved.
            return getUserStore()!!.decodeString("token", "")
        }

        fun setToken(token: String) {
            getUserStore()?.encode("token", token)
        }

        fun setVoiceBeans(voiceBeans: MutableList<VoiceBean>) {
            getUserStore()?.encode("Voice", Gson().toJson(voiceBeans))
        }

        fun getIsGrade(): Boolean {
            return getUserStore().decodeBool("isGrade", false)
        }

        fun setIsGrade(isGrade: Boolean) {
            getUserStore().encode("isGrade", isGrade)
        }


        /**
         * A missing or empty "Voice" entry yields a new empty list. Otherwise the JSON is parsed
         * as a list of VoiceBean, so a save followed by a load returns the same list contents.
         */
        fun getVoiceBeans(): ArrayList<VoiceBean> {
            val json = getUserStore()?.decodeString("Voice", "")
            return if (!TextUtils.isEmpty(json)) {
                val list = Gson().fromJson<Any>(json, GsonUtils.getListType(VoiceBean::class.java))
                list!! as ArrayList<VoiceBean>
            } else {
                ArrayList()
            }
        }

        fun setTextBeans(textBeans: MutableList<PhoneticTranslationActivity.TextBean>) {
            getUserStore()?.encode("text", Gson().toJson(textBeans))
        }

        fun getTextBeans(): ArrayList<PhoneticTranslationActivity.TextBean> {
            val json = getUserStore()?.decodeString("text", "")
            return if (!TextUtils.isEmpty(json)) {
                val list = Gson().fromJson<Any>(json, GsonUtils.getListType(PhoneticTranslationActivity.TextBean::class.java))
                list!! as ArrayList<PhoneticTranslationActivity.TextBean>
            } else {
                ArrayList()
            }
        }

        /**
         * Read through the SharedPreferences-style getter, but it uses the same "private" key that
         * setPrivate encodes.
         */
        fun isPrivate(): Boolean {
            return getUserStore().getBoolean("private", false)
        }

        fun setPrivate(isPrivate: Boolean) {
            getUserStore().encode("private", isPrivate)
        }
    }
}

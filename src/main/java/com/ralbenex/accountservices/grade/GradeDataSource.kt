/*
 * Persists the rating dialog's state in the default MMKV store under fixed keys: whether the
 * dialog may show, how often it was shown, and the clicks on "go to good review" and "next time".
 * Each click and each display also stores a wall-clock timestamp and a snapshot of the app-enter
 * count. The record methods combine several setters so that each event updates all its keys
 * together. The store is fetched lazily on first use.
 */
package com.ralbenex.accountservices.grade

import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.tencent.mmkv.MMKV

class GradeDataSource {

    /**
     * Kotlin's default lazy is synchronised, so the default store is fetched once, on the first
     * getMmkv call, and that call must come after MMKV has been initialised.
     */
    private val mmkvLazy by lazy {
        defaultMmkv()
    }

    private fun defaultMmkv() : MMKV {
        return  MMKV.defaultMMKV()
    }

    fun getMmkv() : MMKV {
        return mmkvLazy
    }

    val showGradeDialogKey = "ShowGradeDialog"

    val showGradeDialogCountKey = "ShowGradeDialogCount"

    val lastShowGradeDialogTimeKey = "LastShowGradeDialogTime"

    val lastShowGradeDialogAtAppEnterCountKey = "LastShowGradeDialogAtAppEnterCount"

    val clickNextTimeCountKey = "ClickNextTimeCount"

    val lastClickNextTimeKey = "LastClickNextTime"

    val lastClickNextTimeTimeKey = "LastClickNextTimeTime"

    val lastClickNextTimeAtAppEnterCountKey = "LastClickNextTimeAtAppEnterCount"

    val lastClickGoGoodReviewTimeKey = "LastClickGoGoodReviewTime"

    val clickGoGoodReviewCountKey = "ClickGoGoodReviewCount"

    /** 点击好评时的 App 进入次数快照 */
    val lastClickGoGoodReviewAtAppEnterCountKey = "LastClickGoGoodReviewAtAppEnterCount"


    /**
     * MMKV implements SharedPreferences, so these getters return 0, 0L or false for absent keys.
     */
    fun getGoodReviewClickCount() : Int {
        return getMmkv().getInt(clickGoGoodReviewCountKey,0)
    }

    fun getNextClickCount() : Int {
        return getMmkv().getInt(clickNextTimeCountKey,0)
    }

    fun getNextClickAppEnterCount() : Int {
        return getMmkv().getInt(lastClickNextTimeAtAppEnterCountKey,0)
    }


    fun getNextClickTime() : Long {
        return getMmkv().getLong(lastClickNextTimeTimeKey,0L)
    }


    fun getShowGradeDialogCount() : Int {
        return getMmkv().getInt(showGradeDialogCountKey,0)
    }

    /**
     * Defaults to true, so the dialog is allowed until setShowGradeDialog(false) is stored.
     */
    fun shouldShowGradeDialog() : Boolean {
        return getMmkv().getBoolean(showGradeDialogKey,true)
    }

    fun isNextClicked() : Boolean {
        return getMmkv().getBoolean(lastClickNextTimeKey,false)
    }

    fun setShowGradeDialog(value: Boolean) {
        getMmkv().encode(showGradeDialogKey,value)
    }

    fun setGoodReviewClickCount(value: Int) {
        getMmkv().encode(clickGoGoodReviewCountKey,value)
    }

    fun setNextClicked(value: Boolean) {
        getMmkv().encode(lastClickNextTimeKey,value)
    }


    fun setNextClickCount(value: Int) {
        getMmkv().encode(clickNextTimeCountKey,value)
    }

    fun setGoodReviewAppEnterCount(value: Int) {
        getMmkv().encode(lastClickGoGoodReviewAtAppEnterCountKey,value)
    }

    fun setGoodReviewTime(value : Long) {
        getMmkv().encode(lastClickGoGoodReviewTimeKey,value)
    }

    fun setNextClickAppEnterCount(value: Int) {
        getMmkv().encode(lastClickNextTimeAtAppEnterCountKey, value)
    }

    fun setNextClickTime(value: Long) {
        getMmkv().encode(lastClickNextTimeTimeKey,value)
    }


    fun setShowGradeAppEnterCount(value: Int) {
        getMmkv().encode(lastShowGradeDialogAtAppEnterCountKey,value)
    }

    fun setShowGradeTime(value : Long) {
        getMmkv().encode(lastShowGradeDialogTimeKey,value)
    }

    fun setShowGradeDialogCount(value: Int) {
        getMmkv().encode(showGradeDialogCountKey,value)
    }

    fun recordShowGradeDialog() {
        // Each display clears the next-time flag and adds one to the count (a stored 2 becomes 3),
        // then stamps the current millis and the current app-enter count.
        setNextClicked(false)
        setShowGradeDialogCount(getShowGradeDialogCount() + 1)
        setShowGradeTime(System.currentTimeMillis())
        setShowGradeAppEnterCount(AccountDataMeter.getEnterAppCount())
    }

    fun resetGradeState() {
    }

    fun resetNextState() {
    }

    /** 记录点击好评：次数、时间戳、当前 App 进入次数 */
    fun recordGoodReviewClick() {
        // The count is read and then written back plus one, and the millis and app-enter snapshot
        // stored here sit beside it for the same click.
        setGoodReviewClickCount(getGoodReviewClickCount() + 1)
        setGoodReviewTime(System.currentTimeMillis())
        setGoodReviewAppEnterCount(AccountDataMeter.getEnterAppCount())
    }

    /** 记录点击下次再说：标记、次数、时间戳、当前 App 进入次数 */
    fun recordNextClick() {
        // Sets the flag that isNextClicked reports until the next recordShowGradeDialog clears it,
        // then records the count, time and enter-count snapshot just as a display does.
        setNextClicked(true)
        setNextClickCount(getNextClickCount() + 1)
        setNextClickTime(System.currentTimeMillis())
        setNextClickAppEnterCount(AccountDataMeter.getEnterAppCount())
    }

}

/*
 * Singleton exposing LiveEventBus channels, each fetched once by key, for toast messages and for
 * showing, titling and hiding a loading dialog, along with helpers that pass events to a callback.
 */
package com.ralbenex.commonbase.utils

import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * Toast及加载层的跨组件通信
 */
object ToastLoadDLiveDataBus {

    val toastObservable: Observable<ToastPostData> =
        LiveEventBus.get("toast", ToastPostData::class.java)

    /**
     * Untyped channel, so observers receive whatever object the sender posted.
     */
    val loadDialogObservable: Observable<Any> = LiveEventBus.get("load_dialog")

    val noMaskLoadDialogObservable: Observable<Any> = LiveEventBus.get("show_load_dialog_no_mask")

    val titleResObservable: Observable<Int> =
        LiveEventBus.get("show_load_dialog_title_res", Int::class.java)

    /**
     * Keys are matched exactly, so senders must use this uppercase spelling.
     */
    val titleStrObservable: Observable<String> =
        LiveEventBus.get("SHOW_LOAD_DIALOG_TITLE_STR", String::class.java)

    val hideLoadDialogObservable: Observable<Any> = LiveEventBus.get("hide_load_dialog")

    // 观察Toast事件
    @JvmStatic
    fun observeToast(owner: LifecycleOwner, body: (ToastPostData) -> Unit) {
        // The observer is bound to owner's lifecycle rather than registered forever.
        toastObservable.observe(owner) {
            body(it)
        }
    }

    // 观察加载层事件
    fun observeLoadDialog(owner: LifecycleOwner, body: (Any) -> Unit) {
        loadDialogObservable.observe(owner) {
            body(it)
        }
    }


}

/*
 * Mutable options for a loading dialog request; every field starts as null, false or zero.
 */
package com.ralbenex.commonbase.utils

import androidx.lifecycle.LifecycleOwner

/**
 * 加载数据
 */
class LoadingDialogPostData {
    var owner: LifecycleOwner? = null;
    var message: String? = null;
    var resId: Int? = null;
    var cancelable: Boolean = false;
    var timeout: Long = 0;

    var noMask: Boolean = false;

    companion object
}

/*
 * Carries one toast request; every field starts null and can be set.
 */
package com.ralbenex.commonbase.utils

import androidx.lifecycle.LifecycleOwner

/**
 * Toast数据
 */
class ToastPostData {
    var owner: LifecycleOwner? = null
    var message: String? = null
    var resId: Int? = null
}

/*
 * Turns a possibly null bind response into a callback: success means code 0, and a null model
 * reports false with null data.
 */
package com.ralbenex.accountservices.logic.viewmodel

import com.ralbenex.accountservices.moudle.v2.BindData
import com.ralbenex.accountservices.moudle.v2.BindModel

internal fun notifyBindStatus(model: BindModel?, onResult: (Boolean, BindData?) -> Unit) {
    if (model != null) {
        onResult(model.code == 0, model.data)
    } else {
        onResult(false, null)
    }
}

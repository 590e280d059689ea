package com.ralbenex.accountservices.grade

import android.view.View

/**
 * A rating dialog layout exposes its root view and its three action views here.
 */
interface IGradeView {

    /** 根布局 */
    fun getRootView(): View

    /** 评分按钮 */
    fun getRateButton(): View

    /** 稍后评论按钮 */
    fun getLaterButton(): View

    /** 关闭评论按钮 */
    fun getCloseButton(): View


}

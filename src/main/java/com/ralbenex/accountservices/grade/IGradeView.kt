package com.ralbenex.accountservices.grade

import android.view.View

/**
 * A rating dialog layout exposes its four action views here.
 */
interface IGradeView {

    /** 不喜欢按钮 */
    fun getNoLikeButton(): View

    /** 评分按钮 */
    fun getRateButton(): View

    /** 稍后评论按钮 */
    fun getLaterButton(): View

    /** 关闭评论按钮 */
    fun getCloseButton(): View


}

/*
 * Declares the views a membership purchase screen hands to its controller: the text fields, the
 * price, the action and back buttons, the container, the product list and a select-all box. The
 * restore view and the layout manager are optional and default to null.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

interface GetMemView {

    fun getTitleView(): TextView

    fun getSubtitleView(): TextView

    fun getDescriptionView(): TextView

    fun getPriceView(): TextView

    fun getActionButton(): TextView

    fun getBackButton(): View

    fun getContainerLayout(): LinearLayout

    fun getProductList(): RecyclerView

    fun getSelectAllCheckBox(): CheckBox

    fun getRestoreView(): View? {
        return null
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }
}

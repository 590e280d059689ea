package com.ralbenex.commonbase.recyclerview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A BaseQuickAdapter with one selected item (-1 for none). A click selects its item before the
 * item-click listener runs, unless the select interceptor returns true for it. Items whose
 * selection changes are rebound with a payload, so convert(holder, item, payloads) runs.
 */
abstract class RadioBaseQuickAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {

    private var selectedPosition = -1
    private var selectInterceptor: ((RadioBaseQuickAdapter<T, VH>, Int) -> Boolean)? = null

    fun setSelectInterceptor(interceptor: (RadioBaseQuickAdapter<T, VH>, Int) -> Boolean) {
        selectInterceptor = interceptor
    }

    fun isItemSelected(position: Int) = position >= 0 && position == selectedPosition

    fun isSelectedPosition(position: Int) = selectedPosition == position

    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) return
        if (position >= 0 && selectInterceptor?.invoke(this, position) == true) return
        val old = selectedPosition
        selectedPosition = position
        if (old >= 0) notifyItemChanged(old + headerLayoutCount, PAYLOAD_SELECTION)
        if (position >= 0) notifyItemChanged(position + headerLayoutCount, PAYLOAD_SELECTION)
    }

    fun getSelectedData(): T? = data.getOrNull(selectedPosition)

    override fun setOnItemClick(v: View, position: Int) {
        setSelectedPosition(position)
        super.setOnItemClick(v, position)
    }

    companion object {
        const val PAYLOAD_SELECTION = "radio_selection"
    }
}

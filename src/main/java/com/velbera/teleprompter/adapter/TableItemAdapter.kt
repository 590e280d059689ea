/*
 * Shows a list of strings in which one position can be highlighted. The isFirst flag, fixed at
 * construction, chooses which of two text views carries the text and which pair of backgrounds it
 * uses, and the other view is hidden. Only resetSelection moves the highlight.
 */
package com.velbera.teleprompter.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velbera.teleprompter.R

class TableItemAdapter(
    private val mContext: Context,
    private val isFirst: Boolean
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.M) {
    /**
     * -1 matches no position, so nothing is highlighted until resetSelection is called.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: String) {
        if (isFirst) {
            holder.getView<TextView>(R.id.p3).visibility = View.GONE
            holder.getView<TextView>(R.id.o3).visibility = View.VISIBLE

            if (selectedPosition == holder.position) {
                holder.getView<TextView>(R.id.o3).setBackgroundResource(R.drawable.b)
            } else {
                holder.getView<TextView>(R.id.o3).setBackgroundResource(R.drawable.a)
            }
            holder.getView<TextView>(R.id.o3).text = item
        } else {
            holder.getView<TextView>(R.id.o3).visibility = View.GONE
            holder.getView<TextView>(R.id.p3).visibility = View.VISIBLE
            if (selectedPosition == holder.position) {
                holder.getView<TextView>(R.id.p3).setBackgroundResource(R.drawable.d)
            } else {
                holder.getView<TextView>(R.id.p3).setBackgroundResource(R.drawable.c)
            }
            holder.getView<TextView>(R.id.p3).text = item
        }
    }

    /**
     * The full refresh rebinds every row, so the old and new highlights both update. For example,
     * resetSelection(2) gives row 2 background b (or d) and every other row a (or c).
     */
    fun resetSelection(position: Int) {
        Log.e("TAG", "reset: $position")
        selectedPosition = position
        this.notifyDataSetChanged()
    }
}

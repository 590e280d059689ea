/*
 * Shows each color string as a card background and displays the check image only on the selected
 * row.
 */
package com.velbera.SplitLens2.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velbera.teleprompter.R

class ColorItemAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.C) {

    /**
     * -1 matches no adapter position, because positions start at 0.
     */
    private var selectedPosition: Int = -1 // 默认不选中任何位置

    override fun convert(holder: BaseViewHolder, item: String) {
        // Each bind compares the row's position with the stored selection, so a rebind is all it
        // takes to move the mark.
        if (selectedPosition == holder.position) {
            holder.getView<ImageView>(R.id.j1).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.j1).visibility = View.GONE
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // missing "#"; "#FF0000" is valid.
        holder.getView<CardView>(R.id.R).setCardBackgroundColor(Color.parseColor(item))
    }

    fun setSelectedPosition(position: Int) {
        Log.e("TAG", "reset: "+position, )
        selectedPosition = position
        // Every visible row is rebound, so the old selection's check image is hidden and the new
        // one is shown in a single pass.
        notifyDataSetChanged()
    }
}

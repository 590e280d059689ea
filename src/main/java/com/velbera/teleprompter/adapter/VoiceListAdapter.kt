/*
 * Lists VoiceBean recordings by name and an info line. Tapping a row's details view opens
 * VoiceDetailsActivity with that item and its position.
 */
package com.velbera.teleprompter.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velbera.teleprompter.R
import com.velbera.teleprompter.activity.VoiceDetailsActivity
import com.velbera.teleprompter.bean.VoiceBean

class VoiceListAdapter : BaseQuickAdapter<VoiceBean, BaseViewHolder>(R.layout.O) {
    override fun convert(holder: BaseViewHolder, item: VoiceBean) {
        // The info line joins date, size and time with single spaces.
        val info = item.date + " " + item.size + " " + item.time
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_info, info)

        holder.getView<TextView>(R.id.tv_details)
            .setOnClickListener(View.OnClickListener { v: View? ->
                val intent = Intent()
                val bundle = Bundle()
                // Both writes use the key "recordList". putExtras copies the bundle over the
                // first, so the receiver reads one value.
                intent.putExtra("recordList", item)
                bundle.putSerializable("recordList", item)
                intent.putExtras(bundle)
                // holder.position is read at tap time, so the position sent is the row's current
                // one.
                intent.putExtra("position", holder.position)
                intent.setClass(
                    this.context,
                    VoiceDetailsActivity::class.java
                )
                this.context.startActivity(intent)
            })
    }
}

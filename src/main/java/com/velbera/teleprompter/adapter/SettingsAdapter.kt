/*
 * Shows a fixed list of setting rows, each with an icon, a title and the setting's current value.
 * A tap on a row passes that row's SettingItem to the caller's onItemClick callback.
 */
package com.velbera.teleprompter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.SettingItem

class SettingsAdapter(
    private val settingsList: List<SettingItem>,
    private val onItemClick: (SettingItem) -> Unit
) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {

    override fun getItemCount(): Int {
        return settingsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item, parent, false)
        return SettingsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val settingItem = settingsList[position]
        holder.icon.setImageResource(settingItem.iconResId)
        holder.title.setText(settingItem.title)
        holder.value.text = settingItem.currentValue

        // The listener is replaced on every bind, so a recycled row reports the item it shows now,
        // not the one it held before.
        holder.itemView.setOnClickListener {
            onItemClick(settingItem)
        }
    }

    class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes construction throw if the inflated layout lacks any of these ids.
         */
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)!!
        val title: TextView = itemView.findViewById(R.id.tv_title)!!
        val value: TextView = itemView.findViewById(R.id.tv_value)!!
    }
}

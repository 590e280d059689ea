package com.velbera.teleprompter.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.DetailItem
import com.velbera.teleprompter.bean.DetailViewType

/**
 * Mixes single-choice rows, which show a check mark, with switch rows. Both callbacks receive the
 * row's value string.
 */
class SimpleSettingsAdapter(
    initialItems: List<DetailItem>,
    private val onChoiceSelected: (String) -> Unit,
    private val onSwitchChanged: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A private copy, so the selection changes below never write into the caller's list.
     */
    private val items: MutableList<DetailItem> = initialItems.toMutableList()

    /**
     * Keeps at most one choice selected: it clears the first selected choice, then marks
     * newPosition. newPosition must be a valid index, or items[newPosition] throws.
     */
    fun setSingleSelection(newPosition: Int) {
        // Find the currently selected item's index
        val currentPosition = items.indexOfFirst { it.type == DetailViewType.CHOICE && it.isSelected }
        // If an item is found and it's not the one we're clicking, un-select it
        if (currentPosition != -1 && currentPosition != newPosition) {
            // CORRECT way to update a data class: use .copy() and re-assign
            items[currentPosition] = items[currentPosition].copy(isSelected = false)
            notifyItemChanged(currentPosition) // Only update the old item
        }

        // Now, select the new item.
        val currentItem = items[newPosition]
        // CORRECT way: use .copy() and re-assign
        items[newPosition] = currentItem.copy(isSelected = true)
        // Only the old and new rows are notified, so just those two rebind.
        notifyItemChanged(newPosition) // Only update the new item
        Log.e("TAG", "handleSingleSelection: $newPosition", )
    }

    override fun getItemCount(): Int = items.size

    /**
     * These codes must match the check in onCreateViewHolder. Any value other than 1 gets the
     * choice layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            DetailViewType.CHOICE -> 0
            DetailViewType.SWITCH -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_switch, parent, false)
            SwitchViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_choice, parent, false)
            ChoiceViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SwitchViewHolder) {
            holder.title.setText(item.value)
            // The old listener is cleared first. Otherwise setting isChecked on a recycled switch
            // would fire the previous item's callback.
            holder.switchView.setOnCheckedChangeListener(null)
            holder.switchView.isChecked = item.isSelected
            // The switch writes item.isSelected in place and does not notify the adapter.
            holder.switchView.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                onSwitchChanged(item.value, isChecked)
            }
        } else if (holder is ChoiceViewHolder) {
            holder.title.setText(item.value)
            Log.e("TAG", "onBindViewHolder for '${item.value}': isSelected = ${item.isSelected}")
            holder.checkIcon.visibility = if (item.isSelected) View.VISIBLE else View.GONE

            // A null or 0 iconResId both hide the icon, so 0 is never passed to setImageResource.
            item.iconResId?.let { iconRes ->
                if (iconRes != 0) {
                    holder.icon.visibility = View.VISIBLE
                    holder.icon.setImageResource(iconRes)
                } else {
                    holder.icon.visibility = View.GONE
                }
            } ?: run {
                holder.icon.visibility = View.GONE
            }
            holder.container.setOnClickListener {
                // The position is read at click time because rows may have moved since this bind.
                // It is NO_POSITION while a change is still pending.
                val currentPosition = holder.bindingAdapterPosition

                // Guard clause 1: Invalid position
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                // Guard clause 2: Item is already selected (Prevents re-clicking the checked item)
                if (items[currentPosition].isSelected) {
                    // Tapping the row that is already selected does nothing and fires no callback.
                    return@setOnClickListener
                }

                // Apply the new selection logic
                setSingleSelection(currentPosition)

                // Trigger the callback with the new selected value
                onChoiceSelected(item.value)
            }
        }
    }

    class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)!!
        val switchView: SwitchMaterial = itemView.findViewById(R.id.switch_setting)!!
    }

    class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)!!
        val title: TextView = itemView.findViewById(R.id.tv_title)!!
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_check)!!
        val container: View = itemView
    }

    companion object
}

/*
 * Binds TableBean rows into a table-like list whose look comes from one shared TableSetBean. Its
 * textSize sizes every text cell, its lineSpacing code picks the image aspect ratio, and its
 * margin code picks text gravity. For each row, convert works out these three values first. It
 * then writes each text cell with that size, gravity and the row's field, and loads the row's
 * author value as an image through Glide when it is present. Because views are recycled, every
 * cell is written on every bind, empty ones included.
 */
package com.velbera.teleprompter.adapter

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.TableBean
import com.velbera.teleprompter.bean.TableSetBean
import com.velbera.teleprompter.view.AspectRatioImageView

class TableAdapter(
    private val mContext: Context,
    private val tableSetBean: TableSetBean
) :
    BaseQuickAdapter<TableBean, BaseViewHolder>(R.layout.H) {
    override fun convert(holder: BaseViewHolder, item: TableBean) {
        val name = holder.getView<TextView>(R.id.tv_table_name)
        val image = holder.getView<AspectRatioImageView>(R.id.iv_table_image)
        val text = holder.getView<TextView>(R.id.tv_table_content)
        val count = holder.getView<TextView>(R.id.tv_table_count)
        val font = holder.getView<TextView>(R.id.tv_table_font)
        val color = holder.getView<TextView>(R.id.tv_table_color)
        val background = holder.getView<TextView>(R.id.tv_table_background)
        val speed = holder.getView<TextView>(R.id.tv_table_speed)
        val textSize = holder.getView<TextView>(R.id.tv_table_font_size)
        val align = holder.getView<TextView>(R.id.tv_table_align)
        val remark = holder.getView<TextView>(R.id.tv_table_remark)
        val dur = holder.getView<TextView>(R.id.tv_table_duration)
        val modeText = holder.getView<TextView>(R.id.tv_table_mode)
        val length = holder.getView<TextView>(R.id.tv_table_length)
        val icon = holder.getView<ImageView>(R.id.iv_table_icon)
        val videoMark = holder.getView<ImageView>(R.id.iv_table_video)
        // The icon is hidden on every bind, and nothing in this adapter shows it again.
        icon.visibility = View.GONE
        // The label is one-based: position 0 gives "#1". It becomes the name cell's hint, so it
        // shows only when the row has no name.
        val rowLabel = "#" + (holder.position + 1)
        val rowTextSize: Float = tableSetBean.textSize
        val aspectRatio: FloatArray
        // Codes 0 to 9 map to width:height pairs, and any other code falls back to 3:4. For
        // example, code 1 gives 16:9, so the image ratio set below becomes 16 / 9 ≈ 1.78.
        when (tableSetBean.lineSpacing) {
            0 -> {
                aspectRatio = floatArrayOf(1f, 1f)
            }

            1 -> {
                aspectRatio = floatArrayOf(16f, 9f)
            }

            2 -> {
                aspectRatio = floatArrayOf(2f, 1f)
            }

            3 -> {
                aspectRatio = floatArrayOf(1.85f, 1f)
            }

            4 -> {
                aspectRatio = floatArrayOf(2.35f, 1f)
            }

            5 -> {
                aspectRatio = floatArrayOf(2.39f, 1f)
            }

            6 -> {
                aspectRatio = floatArrayOf(1.66f, 1f)
            }

            7 -> {
                aspectRatio = floatArrayOf(4f, 3f)
            }

            8 -> {
                aspectRatio = floatArrayOf(1f, 2f)
            }

            9 -> {
                aspectRatio = floatArrayOf(9f, 16f)
            }

            else -> {
                aspectRatio = floatArrayOf(3f, 4f)
            }
        }

        val isMirrored = tableSetBean.isMirrored


        val textGravity: Int
        // Code 1 aligns text to the start and centres it vertically, code 2 pins it to the top,
        // and every other code centres it both ways.
        when (tableSetBean.margin) {
            1 -> textGravity = Gravity.START or Gravity.CENTER_VERTICAL
            2 -> textGravity = Gravity.TOP
            else -> textGravity = Gravity.CENTER
        }
        Log.e("TAG", "convert:text1 " + rowLabel)
        name.hint = rowLabel
        name.textSize = rowTextSize
        name.gravity = textGravity
        // Each field is written only when it is non-empty. An empty value clears the view's
        // text.
        if (!item.name.isNullOrEmpty()) {
            name.text = item.name.toString()
        } else {
            name.text = ""
        }
        // A count of 0 is treated as empty and leaves the cell blank, so a zero count never
        // appears as a number.
        count.textSize = rowTextSize
        count.gravity = textGravity
        if (item.count != 0) count.text = item.count.toString() else count.text = ""
        font.textSize = rowTextSize
        font.gravity = textGravity
        if (!item.font.isNullOrEmpty()) font.text = item.font else font.text = ""
        color.textSize = rowTextSize
        color.gravity = textGravity
        if (!item.color.isNullOrEmpty()) color.text = item.color else color.text = ""
        background.textSize = rowTextSize
        background.gravity = textGravity
        if (!item.background.isNullOrEmpty()) background.text =
            item.background else background.text = ""
        speed.textSize = rowTextSize
        speed.gravity = textGravity
        if (!item.speed.isNullOrEmpty()) speed.text = item.speed else speed.text = ""
        align.textSize = rowTextSize
        align.gravity = textGravity
        if (!item.alignment.isNullOrEmpty()) align.text = item.alignment else align.text = ""

        length.textSize = rowTextSize
        length.gravity = textGravity
        if (!item.length.isNullOrEmpty()) length.text = item.length else length.text = ""


        // A non-empty author is treated as an image source: the image view gets the chosen ratio,
        // and Glide loads the value, read back from data at this holder's position,
        // center-cropped.
        if (!item.author.isNullOrEmpty()) {
            if (isMirrored) {
                Log.e("TAG", "convert111: " + aspectRatio[0] + "-" + aspectRatio[1])
                image.setRatio(aspectRatio[0] / aspectRatio[1])
                Glide.with(
                    context
                ).load(
                    data[holder.position].author
                ).centerCrop().into(image)
            } else {
                image.setRatio(aspectRatio[0] / aspectRatio[1])
                Glide.with(
                    context
                ).load(
                    data[holder.position].author
                ).centerCrop().into(image)
            }
            // The video mark is shown only for rows that have no image.
            videoMark.visibility = View.GONE
        } else {
            // Clearing the request stops a recycled view from keeping, or later receiving, the
            // image of the row it showed before.
            Glide.with(context).clear(image)
            videoMark.visibility = View.VISIBLE
        }


        // The remaining cells follow the same size, gravity and blank-on-empty pattern as those
        // above.
        text.textSize = rowTextSize
        text.gravity = textGravity
        if (!item.content.isNullOrEmpty()) text.text = item.content else text.text = ""
        textSize.textSize = rowTextSize
        textSize.gravity = textGravity
        if (!item.fontSize.isNullOrEmpty()) textSize.text = item.fontSize else textSize.text = ""
        remark.textSize = rowTextSize
        remark.gravity = textGravity
        if (!item.remark.isNullOrEmpty()) remark.text = item.remark else remark.text = ""
        dur.textSize = rowTextSize
        dur.gravity = textGravity
        if (!item.duration.isNullOrEmpty()) dur.text = item.duration else dur.text = ""
        modeText.textSize = rowTextSize
        modeText.gravity = textGravity
        if (!item.mode.isNullOrEmpty()) modeText.text = item.mode else modeText.text = ""
    }
}

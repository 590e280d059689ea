/*
 * A single-choice adapter for product cards. Each row's convert sets the card width, binds either
 * the text or a shimmer placeholder for empty items, and styles the card from its selection state.
 * The discount subtitle styling is applied last. Subclasses supply the colours and stroke widths
 * through abstract and open hooks. The column width is worked out once and cached in columnWidth.
 * A payload refresh only restyles the card.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.commonbase.recyclerview.RadioBaseQuickAdapter
import com.ralbenex.commonbase.ui.shimmer.ShimmerConstraintLayout
import com.ralbenex.commonbase.utils.dpToPx
import com.ralbenex.commonbase.utils.fromHtml
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView

abstract class BaseProductAdapter(
    resLayout: Int = R.layout.item_mem_product, data: MutableList<ProductDataV2>? = null
) : RadioBaseQuickAdapter<ProductDataV2, BaseViewHolder>(resLayout, data) {

    /**
     * This is read once when the adapter is constructed, and every later width calculation reuses
     * it.
     */
    private val screenWidth: Int
    /**
     * Zero means the width has not been computed yet. After the first bound row, the cached value
     * is reused for every row.
     */
    private var columnWidth = 0


    init {
        // 根据是否为空数据拦截选择
        setSelectInterceptor { _, i ->
            getItem(i).isEmpty()
        }
        screenWidth = ScreenUtils.getScreenWidth()
    }

    /**
     * The order matters. The discount check below reads the subtitle text that bindItemText has
     * just set, and it overrides that view's background and text colour after bindCardStyle.
     */
    override fun convert(baseViewHolder: BaseViewHolder, item: ProductDataV2) {
        updateItemWidth(baseViewHolder, item)
        bindItemText(baseViewHolder, item)
        bindCardStyle(baseViewHolder, item)

        if (AccountConfig.getInstance().getProductUiInterface().showDiscountTag()) {
            // 副标题不为空时设置背景和文字颜色
            baseViewHolder.getView<TextView>(R.id.tv_sub_title).apply {
                if (this.text.toString().isNotBlank()) {
                    setBackgroundColor(this@BaseProductAdapter.context.resources.getColor(R.color.discount_tag_bg))
                    setTextColor(Color.WHITE)
                }
            }
        }
    }

    /**
     * An empty item only starts the shimmer. A non-empty item stops it and fills the subject, the
     * title, the subtitle and the sup description, with HTML parsed for the title and subtitle.
     */
    open fun bindItemText(baseViewHolder: BaseViewHolder, item: ProductDataV2) {
        val itemContainer = baseViewHolder.getView<ShimmerConstraintLayout>(R.id.shimmer_container)

        // 如果是空的，则显示加载 loading 效果
        if (item.isEmpty()) {
            itemContainer.showShimmer(true)
        } else {
            itemContainer.hideShimmer()

            // Copying to a local val lets the null check below smart-cast discount when its
            // supDesc is read.
            val discount = item.discount

            baseViewHolder
                .setVisible(R.id.tv_sub_title, !item.subTitle.isNullOrEmpty())
                .setText(R.id.tv_subject, item.subject)
                .setText(R.id.tv_title, item.title?.fromHtml())
                .setText(R.id.tv_sub_title, item.subTitle?.fromHtml())
                .setText(
                    R.id.tv_sup_desc, (if (item.isHasDiscount && discount != null && !discount.supDesc.isNullOrBlank()) {
                        // The discount's own supDesc is used only when the item has a discount and
                        // that text is not blank. In every other case the item's supDesc is shown.
                        discount.supDesc
                    } else {
                        item.supDesc
                    }).apply {
                        // The apply block returns the same string to setText, so visibility
                        // follows the chosen text: null or blank hides the view.
                        baseViewHolder.setVisible(R.id.tv_sup_desc, !this.isNullOrBlank())
                    }
                )
        }
    }

    /**
     * The count starts at 5 and drops until screenWidth / (count + 0.5) is at least the wanted
     * width. For example, with screenWidth 1080 and widthPx 360, 5, 4 and 3 give 196, 240 and 308,
     * which are all too narrow. At 2 the result is 432, so columnWidth becomes 432.
     */
    open fun updateItemWidth(baseViewHolder: BaseViewHolder, item: ProductDataV2) {
        // 计算 item 宽度
        if (columnWidth == 0) {
            val widthPx = getColumnWidthDp().dpToPx(context)
            var columnCount = 5
            while (screenWidth / (columnCount + 0.5) < widthPx) {
                columnCount--
            }

            columnWidth = (screenWidth / (columnCount + 0.5)).toInt()
            AsLog.logMessage("convert: $screenWidth  $widthPx  $columnWidth  $columnCount")
        }

        // 设置 item 宽度
        val layoutParams = baseViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
        // Only the width is set here; the height stays as the layout defines it.
        layoutParams.width = columnWidth
    }

    /**
     * The default is 120 dp, and subclasses can override it. It is read only while columnWidth is
     * still 0.
     */
    open fun getColumnWidthDp() = 120

    /**
     * The selection state at the holder's absolute position picks the background colour and stroke
     * width. Colour hooks that return null leave the current text colours unchanged.
     */
    fun bindCardStyle(baseViewHolder: BaseViewHolder, item: ProductDataV2) {
        // 更改背景和边框
        baseViewHolder.getView<MaterialCardView>(R.id.card_view)
            .apply {
                setCardBackgroundColor(
                    if (isItemSelected(baseViewHolder.absoluteAdapterPosition)) {
                        getSelectedBackgroundColor()
                    } else {
                        getNormalBackgroundColor()
                    }
                )

                // Setting isSelected lets the stroke ColorStateList resolve to its selected
                // colour.
                isSelected = isItemSelected(baseViewHolder.absoluteAdapterPosition)
                strokeWidth = if (isItemSelected(baseViewHolder.absoluteAdapterPosition)) {
                    getSelectedStrokeWidth()
                } else {
                    getNormalStrokeWidth()
                }
                setStrokeColor(getStrokeColorStateList())

            }

        // 还原文本颜色
        getSubTitleColor()?.let {
            baseViewHolder.getView<TextView>(R.id.tv_sub_title).setTextColor(it)
        }

        getTitleColor()?.let {
            baseViewHolder.getView<TextView>(R.id.tv_title).setTextColor(it)
        }

        getSubjectColor()?.let {
            baseViewHolder.getView<TextView>(R.id.tv_subject).setTextColor(it)
        }

        // getDiscountTint is called twice here, so an override should return the same value each
        // time.
        if (getDiscountTint() != null) {
            baseViewHolder.getView<View>(R.id.tv_sup_desc).backgroundTintList = getDiscountTint()
        }
    }

    abstract fun getSelectedBackgroundColor(): Int

    open fun getDiscountTint(): ColorStateList? {
        return null
    }

    open fun getSubTitleColor(): ColorStateList? {
        return null
    }

    open fun getSubjectColor(): ColorStateList? {
        return null
    }

    open fun getTitleColor(): ColorStateList? {
        return null
    }

    abstract fun getStrokeColorStateList(): ColorStateList

    abstract fun getSelectedStrokeWidth(): Int

    abstract fun getNormalBackgroundColor(): Int

    abstract fun getNormalStrokeWidth(): Int

    override fun convert(baseViewHolder: BaseViewHolder, item: ProductDataV2, payloads: List<Any>) {

        // After the base handling, only the card style is reapplied. A payload refresh therefore
        // updates the selected look without rebinding the text or recomputing the width.
        super.convert(baseViewHolder, item, payloads)
        bindCardStyle(baseViewHolder, item)
    }


}

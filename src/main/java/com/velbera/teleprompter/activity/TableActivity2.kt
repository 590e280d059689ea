/*
 * Runs a screen for editing a shot table: sections, each a list of rows whose fields are typed or
 * picked from bottom dialogs, with one picture per row. The model is cell, a list of sections kept
 * in the same order as the section views in binding.llTable. Each row view keeps its RowViewHolder
 * in its tag, so model and views are matched by index. Display settings live in tableSetBean; a
 * side drawer edits them through settingsData and applySetting, which then restyles every row.
 * Content comes from an Intent JSON extra, a temporary bean kept by MMKVUtils, or defaults, and
 * onDestroy writes back or clears unsaved work.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belroro.ads.AdsUtils
import com.ralbenex.accountservices.JniLib
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainPermissionCallback
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velbera.teleprompter.R
import com.velbera.teleprompter.adapter.SettingsAdapter
import com.velbera.teleprompter.adapter.SimpleSettingsAdapter
import com.velbera.teleprompter.adapter.TableItemAdapter
import com.velbera.teleprompter.bean.DetailItem
import com.velbera.teleprompter.bean.DetailViewType
import com.velbera.teleprompter.bean.SaveBean
import com.velbera.teleprompter.bean.SettingItem
import com.velbera.teleprompter.bean.SettingType
import com.velbera.teleprompter.bean.TableBean
import com.velbera.teleprompter.bean.TableListBean
import com.velbera.teleprompter.bean.TableSetBean
import com.velbera.teleprompter.databinding.ActivityTable2Binding
import com.velbera.teleprompter.page.ViewFragment
import com.velbera.teleprompter.utils.FileUtils
import com.velbera.teleprompter.utils.MMKVUtils
import com.velbera.teleprompter.utils.StatusBarUtil
import com.velbera.teleprompter.view.AspectRatioImageView

import java.io.File

import me.yokeyword.fragmentation.SupportActivity

/**
 * Extends SupportActivity, which supplies the loadRootFragment call used by previewTable.
 */
class TableActivity2 : SupportActivity() {

    lateinit var binding: ActivityTable2Binding
    /**
     * Number of sections, kept equal to cell.size by addTableSection.
     */
    private var tableCount = 0
    /**
     * Total rows across all sections; raised when sections or rows are added, lowered on delete,
     * and shown by updateCountLabels.
     */
    private var rowCount = 0
    /**
     * Sum of every row's count, set by recalculateTotal or taken from a saved bean;
     * updateTotalTime shows it as seconds.
     */
    private var totalValue = 0
    /**
     * True when the screen was opened with a saveBean extra; saveOnExit and onDestroy then skip
     * the temporary save.
     */
    private var restored = false
    /**
     * Setting whose detail list the drawer shows, or null while the top-level list is shown.
     */
    private var currentSettingType: SettingType? = null
    /**
     * When true, onDestroy clears the temporary bean instead of saving.
     */
    private var discardOnExit = false

    /**
     * Assigned by every branch of initData and again by both restore-dialog buttons.
     */
    lateinit var saveBean: SaveBean

    /**
     * Display settings, holding encoded choices: textSize a point size, lineSpacing an
     * aspect-ratio index 0 to 10, margin an alignment code 0 to 2, isMirrored the picture-fit
     * choice, and isLoop the switch that makes row number fields editable.
     */
    lateinit var tableSetBean: TableSetBean

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var tvSheetTitle: TextView
    private lateinit var btnBack: ImageView
    private lateinit var settingsRecyclerView: RecyclerView
    /**
     * Top-level drawer entries, rebuilt by buildSettingsData; each entry's currentValue is the
     * display string that buildDetailItems compares against to mark the selected option.
     */
    private lateinit var settingsData: ArrayList<SettingItem>

    /**
     * Maps the two picture-fit strings to icons; built in bindViews because getString needs
     * resources that are not ready while fields are initialised.
     */
    private lateinit var scaleIcon: Map<String, Int>

    private lateinit var pickImageLauncher: ActivityResultLauncher<String>
    private lateinit var readPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Sections in display order; index i matches the i-th child of binding.llTable, which
     * refreshRowStyles, applyPickedImage and the section name watcher rely on.
     */
    private var cell = ArrayList<TableListBean>()
    /**
     * Staging list of rows for the next addTableSection call; callers fill it first, and
     * addTableSection copies and then clears it.
     */
    private var cellItem = ArrayList<TableBean>()
    /**
     * Row and section of the row that asked for a picture, or -1 when none is pending; both are
     * saved in the instance state, so a picked image can still be routed after recreation.
     */
    private var pictureRowIndex = -1
    private var pictureSectionIndex = -1
    /**
     * Formatted form of totalValue, written by updateTotalTime and stored in each SaveBean.
     */
    private var totalTime = "00:00"

    val keyPicPosition = "key_pic_position"
    val keyPicAdapterIndex = "key_pic_adapter_index"

    /**
     * Passed with the JSON to ViewFragment.newInstance by previewTable.
     */
    var recycleViewPosition = -1

    /**
     * Icons for the eleven ratio strings; keys must match the strings in applySetting and
     * buildDetailItems exactly, or the lookup falls back to the 4:3 icon.
     */
    val aspectRatioIcons = mapOf(
        "1:1" to R.drawable.r,
        "16:9" to R.drawable.u,
        "2:1" to R.drawable.w,
        "1.85:1" to R.drawable.v,
        "2.35:1" to R.drawable.x,
        "2.39:1" to R.drawable.y,
        "1.66:1" to R.drawable.t,
        "4:3" to R.drawable.A,
        "1:2" to R.drawable.s,
        "9:16" to R.drawable.B,
        "3:4" to R.drawable.z,
    )

    /**
     * Maps the three alignment strings to icons, built in bindViews for the same reason as
     * scaleIcon.
     */
    private lateinit var alignIcon: Map<String, Int>

    /**
     * Serialises the title, sections, counts, total and settings into a SaveBean as JSON, then
     * loads ViewFragment with it into the g0 container. The first row of the first section
     * supplies the author, or null when there is no such row.
     */
    private fun previewTable() {

        val title = binding.inputText.text.toString()
        val author = if (cell.isNotEmpty() && cell[0].tableBeanList.isNotEmpty()) {
            cell[0].tableBeanList[0].author
        } else {
            null
        }
        val saveBean = SaveBean(
            author, title, cell, tableCount, rowCount, totalValue, totalTime, tableSetBean
        )
        val json = Gson().toJson(saveBean, SaveBean::class.java)

        loadRootFragment(
            R.id.g0, ViewFragment.newInstance(
                json, recycleViewPosition
            )
        )
    }

    /**
     * Must run before initData: buildSettingsData and showSettingsList use the drawer views found
     * here, and buildDetailItems reads the icon maps built here. Each lookup uses !!, so a missing
     * view fails at once.
     */
    fun bindViews() {

        drawerLayout = findViewById(R.id.T)!!
        val sideSheet = findViewById<View>(R.id.c3)!!
        tvSheetTitle = sideSheet.findViewById(R.id.n4)!!
        btnBack = sideSheet.findViewById(R.id.f)!!
        settingsRecyclerView = sideSheet.findViewById(R.id.L2)!!

        scaleIcon = mapOf(
            getString(R.string.u) to R.drawable.j,
            getString(R.string.x) to R.drawable.l
        )
        alignIcon = mapOf(
            getString(R.string.t) to R.drawable.E,
            getString(R.string.v) to R.drawable.I,
            getString(R.string.w) to R.drawable.J
        )
    }

    /**
     * Stores the chosen display string in settingsData so the detail list reopens with it marked,
     * converts it into the matching tableSetBean field and restyles every row. Example: choosing
     * "16:9" sets lineSpacing to 1 and the ratio label to the q string followed by "(16:9)".
     */
    fun applySetting(type: SettingType, value: String) {

        settingsData.find { it.type == type }?.currentValue = value

        when (type) {
            SettingType.TEXT_SIZE -> {
                // Unknown strings fall back to 16, the same size as the f0 option.
                tableSetBean.textSize = when (value) {
                    getString(R.string.e0) -> 20f
                    getString(R.string.f0) -> 16f
                    getString(R.string.j0) -> 12f
                    else -> 16f
                }
            }

            SettingType.ASPECT_RATIO -> {
                // Order must match getAspectRatio and buildSettingsData; an unknown ratio becomes
                // index 7, which is 4:3.
                tableSetBean.lineSpacing = when (value) {
                    "1:1" -> 0
                    "16:9" -> 1
                    "2:1" -> 2
                    "1.85:1" -> 3
                    "2.35:1" -> 4
                    "2.39:1" -> 5
                    "1.66:1" -> 6
                    "4:3" -> 7
                    "1:2" -> 8
                    "9:16" -> 9
                    "3:4" -> 10
                    else -> 7
                }
                val name = getString(R.string.q) + "($value)"
                binding.valueText1.text = name
            }

            SettingType.PICTURE_FIT -> {
                // Any value other than the u string sets isMirrored to true.
                tableSetBean.isMirrored = value != getString(R.string.u)
            }

            SettingType.TEXT_ALIGN -> {
                // Codes read by refreshRowStyles and bindRow: 1 start-aligned, 2 top, 0 centred,
                // also used for unknown strings.
                tableSetBean.margin = when (value) {
                    getString(R.string.v) -> 1
                    getString(R.string.w) -> 2
                    else -> 0
                }
            }

            SettingType.MIRROR_SETTINGS -> {
                // Only the h0 string turns isLoop on; while on, row number fields are editable and
                // their text is kept in item.name.
                tableSetBean.isLoop = value == getString(R.string.h0)
                Log.e("TAG", "onSettingSelected: ${tableSetBean.isLoop}")
            }
        }

        // Runs after every change, including changes to fields that refreshRowStyles does not
        // read.
        refreshRowStyles()
        Log.d("TableActivity", "收到更新：类型=${type.name},新值=$value")
    }

    /**
     * Sums count over every row of every section. Example: sections with counts [5, 10] and [30]
     * give 45, shown as 00:45.
     */
    fun recalculateTotal() {

        totalValue = cell.sumOf { listBean ->
            listBean.tableBeanList.sumOf { it.count }
        }
        updateTotalTime(totalValue)
    }

    /**
     * Re-applies the current settings to rows already on screen, pairing the i-th section view
     * with cell[i] and the j-th row view with that section's j-th bean. Both loops stop at the
     * shorter side, and rows without a RowViewHolder tag are skipped, so a mismatch between views
     * and data leaves the extra items untouched instead of failing.
     */
    fun refreshRowStyles() {

        val textSize = tableSetBean.textSize
        val gravity = when (tableSetBean.margin) {
            1 -> Gravity.START or Gravity.CENTER_VERTICAL
            2 -> Gravity.TOP
            else -> Gravity.CENTER
        }

        val (aspectW, aspectH) = getAspectRatio(tableSetBean.lineSpacing)
        // Width over height; for index 1 this is 16 / 9, about 1.78.
        val aspectRatio = aspectW / aspectH
        val loopEnabled = tableSetBean.isLoop

        val table = binding.llTable
        val sectionCount = table.childCount

        for (sectionIdx in 0 until minOf(sectionCount, cell.size)) {

            val section = table.getChildAt(sectionIdx)
            val rows = section.findViewById<LinearLayout>(R.id.M2) ?: continue
            val data = cell[sectionIdx].tableBeanList
            val rowCount = rows.childCount

            for (rowIdx in 0 until minOf(rowCount, data.size)) {

                val rowView = rows.getChildAt(rowIdx)
                val item = data[rowIdx]
                val holder = rowView.tag as? RowViewHolder ?: continue

                holder.textViews.forEach {
                    it.setTextSize(textSize)
                    it.gravity = gravity
                }

                // Row numbers are 1-based, so the first row shows #1.
                val hintText = "#${rowIdx + 1}"
                holder.numberEdit.hint = hintText
                holder.numberEdit.isEnabled = loopEnabled

                if (loopEnabled) {
                    // When the text does change, the numberEdit watcher from bindRow copies it
                    // into item.name. With loop off, the "#n" text is shown and item.name kept.
                    setTextIfChanged(holder.numberEdit, item.name)
                } else {
                    setTextIfChanged(holder.numberEdit, hintText)
                }

                holder.pictureView.setRatio(aspectRatio)

                // The row's author field holds the local file path of its picture, set by
                // applyPickedImage.
                val picPath = item.author
                if (!picPath.isNullOrEmpty()) {
                    holder.placeholderIcon.visibility = View.GONE
                    Glide.with(this)
                        .load(picPath)
                        .centerCrop()
                        .into(holder.pictureView)
                } else {
                    // Clearing the drawable stops a picture from an earlier binding from staying
                    // on an empty row.
                    holder.placeholderIcon.visibility = View.VISIBLE
                    holder.pictureView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Writes only when the text differs, so the field's watcher, which copies text back into the
     * model, does not fire for unchanged text. Null is shown as an empty string.
     */
    fun setTextIfChanged(editText: EditText, text: String?) {

        val newText = text.orEmpty()
        if (editText.text.toString() != newText) {
            editText.setText(newText)
        }
    }

    /**
     * Caches one row's views. It is created once per inflated row and stored in the row view's
     * tag, where refreshRowStyles, bindRow, the delete handler and applyPickedImage read it back.
     * Each lookup uses !!, so the row layout must contain every id.
     */
    class RowViewHolder(view: View) {

        val numberEdit: EditText = view.findViewById(R.id.N4)!!
        val pictureView: AspectRatioImageView = view.findViewById(R.id.T4)!!
        val nameLabel: TextView = view.findViewById(R.id.W4)!!
        val countEdit: EditText = view.findViewById(R.id.Y4)!!
        val sceneEdit: EditText = view.findViewById(R.id.Z4)!!
        val actionEdit: EditText = view.findViewById(R.id.a5)!!
        val cueEdit: EditText = view.findViewById(R.id.b5)!!
        val noteEdit: EditText = view.findViewById(R.id.c5)!!
        val remarkLabel: TextView = view.findViewById(R.id.d5)!!
        val hintEdit: EditText = view.findViewById(R.id.O4)!!
        val subtitleLabel: TextView = view.findViewById(R.id.P4)!!
        val descLabel: TextView = view.findViewById(R.id.Q4)!!
        val extraLabel: TextView = view.findViewById(R.id.R4)!!
        val extraEdit: EditText = view.findViewById(R.id.S4)!!
        val addRowButton: ImageView = view.findViewById(R.id.U4)!!
        val placeholderIcon: ImageView = view.findViewById(R.id.V4)!!
        val deleteButton: ImageView = view.findViewById(R.id.X4)!!

        /**
         * Views that receive the font size and gravity; the picture and the three icons are not
         * styled.
         */
        val textViews = listOf(
            numberEdit,
            nameLabel,
            countEdit,
            sceneEdit,
            actionEdit,
            cueEdit,
            noteEdit,
            remarkLabel,
            hintEdit,
            subtitleLabel,
            descLabel,
            extraLabel,
            extraEdit
        )
    }

    /**
     * Read by onDestroy to choose between saving and clearing the temporary bean.
     */
    fun setDiscardOnExit(discard: Boolean) {
        discardOnExit = discard
    }

    /**
     * Turns tableSetBean back into display strings for the top-level drawer list, updates the
     * ratio label, then shows the list. The mappings reverse those in applySetting, so a saved
     * bean reopens with its options marked; unknown text sizes show as the f0 string and unknown
     * ratio indexes as 4:3.
     */
    fun buildSettingsData() {
        // 先构建显示用文字（给一级列表展示）
        val textSizeName = when (tableSetBean.textSize) {
            12f -> getString(R.string.j0)
            20f -> getString(R.string.e0)
            else -> getString(R.string.f0)
        }

        val ratioName = when (tableSetBean.lineSpacing) {
            0 -> "1:1"
            1 -> "16:9"
            2 -> "2:1"
            3 -> "1.85:1"
            4 -> "2.35:1"
            5 -> "2.39:1"
            6 -> "1.66:1"
            7 -> "4:3"
            8 -> "1:2"
            9 -> "9:16"
            10 -> "3:4"
            else -> "4:3"
        }
        binding.valueText1.text = getString(R.string.q) + "($ratioName)"
        // True shows the x string and false the u string, matching PICTURE_FIT in applySetting.
        val fitName = if (tableSetBean.isMirrored) getString(R.string.x) else getString(R.string.u)

        // 构建一级菜单数据时直接用 currentValue
        val mirrorName =
            if (tableSetBean.isLoop) getString(R.string.h0) else getString(R.string.g0)
        settingsData = arrayListOf(
            SettingItem(SettingType.TEXT_SIZE, R.drawable.H, getString(R.string.i0), textSizeName),
            SettingItem(SettingType.ASPECT_RATIO, R.drawable.m, getString(R.string.H), ratioName),
            SettingItem(SettingType.PICTURE_FIT, R.drawable.k, getString(R.string.G), fitName),
            SettingItem(
                SettingType.TEXT_ALIGN, R.drawable.G, getString(R.string.d0), when {
                    tableSetBean.margin == 1 -> getString(R.string.v)
                    tableSetBean.margin == 2 -> getString(R.string.w)
                    else -> getString(R.string.t)
                }
            ),
            SettingItem(SettingType.MIRROR_SETTINGS, R.drawable.F, getString(R.string.f), mirrorName)
        )
        showSettingsList()
    }

    /**
     * Shows a bottom dialog that asks for a section name, a location and a time. Back and outside
     * touches do not close it; only its close icon or a valid confirm does.
     */
    fun showAddTableDialog() {

        val addDialog = Dialog(this, R.style.e).apply {
            setContentView(R.layout.m)
            setCancelable(false)
            window?.apply {
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
            }
        }

        // Fixed option lists; the chosen texts go into the section title as written.
        val shootingLocations = arrayOf("内景", "外景", "内/外")
        val shootingTimes = arrayOf("上午", "下午", "晚上")

        val timeAdapter = ArrayAdapter(this, R.layout.L, shootingTimes).apply {
            setDropDownViewResource(R.layout.t)
        }
        val locationAdapter = ArrayAdapter(this, R.layout.L, shootingLocations).apply {
            setDropDownViewResource(R.layout.t)
        }

        val locationSpinner = addDialog.findViewById<Spinner>(R.id.g3)!!
        val timeSpinner = addDialog.findViewById<Spinner>(R.id.h3)!!
        val tableName = addDialog.findViewById<EditText>(R.id.Z)!!

        locationSpinner.adapter = locationAdapter
        timeSpinner.adapter = timeAdapter

        // Updated by the spinner listeners; empty means no selection.
        var selectedLocation = ""
        var selectedTime = ""

        locationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedLocation = parent?.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedLocation = ""
            }
        }

        timeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedTime = parent?.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedTime = ""
            }
        }

        addDialog.findViewById<ImageView>(R.id.a)!!.setOnClickListener {
            addDialog.dismiss()
        }

        addDialog.findViewById<TextView>(R.id.l4)!!.setOnClickListener {
            // All three inputs must be non-empty; otherwise a toast is shown and the dialog stays
            // open.
            if (tableName.text.isNullOrEmpty() || selectedLocation.isEmpty() || selectedTime.isEmpty()) {
                Toast.makeText(this, getString(R.string.I), Toast.LENGTH_SHORT).show()
            } else {
                // Joins the trimmed name, location and time with '+', giving a title such as
                // "A+<location>+<time>" for the name "A".
                val title = "${tableName.text.trim()}+$selectedLocation+$selectedTime"
                // An empty staging list makes addTableSection create the section with one blank
                // row.
                cellItem.clear()
                addTableSection(binding.llTable, title)
                addDialog.dismiss()
            }
        }

        addDialog.show()
    }

    /**
     * Switches the drawer from the top-level list to one setting's options and shows the back
     * button. The adapter's first callback passes a chosen option string to applySetting; the
     * second maps a switch state to the h0 or g0 string first, as MIRROR_SETTINGS expects.
     */
    fun showDetailSettings(type: SettingType) {
        currentSettingType = type
        btnBack.visibility = View.VISIBLE

        val (title, items) = buildDetailItems(type)
        tvSheetTitle.text = title

        val adapter = SimpleSettingsAdapter(items, { value ->
            applySetting(type, value)
        }, { _, isChecked ->
            val newValue = if (isChecked) {
                getString(R.string.h0)
            } else {
                getString(R.string.g0)
            }

            applySetting(type, newValue)
        })
        settingsRecyclerView.adapter = adapter
    }

    /**
     * Returns the sheet title and the option rows for one setting, marking as selected the option
     * whose string equals that entry's currentValue in settingsData. A missing entry gives an
     * empty value, so nothing is marked; missing icon keys fall back to a default icon for each
     * setting.
     */
    fun buildDetailItems(type: SettingType): Pair<String, List<DetailItem>> {

        val setting = settingsData.find { it.type == type }
        val currentValue = setting?.currentValue ?: ""
        Log.e("TAG", "当前类型: $type, Activity记录的值: '$currentValue'")

        return when (type) {
            SettingType.TEXT_SIZE -> {
                Log.e("TAG", "getDetailSettingsData: " + currentValue + "  ")
                getString(R.string.i0) to listOf(
                    getString(R.string.e0),
                    getString(R.string.f0),
                    getString(R.string.j0)
                ).map {
                    Log.e("TAG", "选项: '$it' vs 当前值: '$currentValue' -> ${it == currentValue}")
                    DetailItem(
                        value = it, isSelected = it == currentValue
                    )
                }
            }

            SettingType.ASPECT_RATIO -> getString(R.string.H) to listOf(
                "1:1", "16:9", "2:1", "1.85:1", "2.35:1", "2.39:1", "1.66:1", "4:3", "1:2", "9:16", "3:4"
            ).map {
                DetailItem(
                    value = it,
                    isSelected = it == currentValue,
                    iconResId = aspectRatioIcons[it] ?: R.drawable.A
                )
            }

            SettingType.PICTURE_FIT -> getString(R.string.G) to listOf(
                getString(R.string.u), getString(R.string.x)
            ).map { DetailItem(value = it, isSelected = it == currentValue, iconResId = scaleIcon[it] ?: R.drawable.l) }

            SettingType.TEXT_ALIGN -> getString(R.string.d0) to listOf(
                getString(R.string.t), getString(R.string.v), getString(R.string.w)
            ).map { DetailItem(value = it, isSelected = it == currentValue, iconResId = alignIcon[it] ?: R.drawable.E) }

            // This setting is a single switch row, checked when the stored value is the h0 string.
            SettingType.MIRROR_SETTINGS -> getString(R.string.f) to listOf(
                DetailItem(
                    value = getString(R.string.m0),
                    isSelected = currentValue == getString(R.string.h0),
                    type = DetailViewType.SWITCH
                )
            )
        }
    }

    /**
     * Returns the drawer to the top-level list, where tapping an entry opens its detail list;
     * called by buildSettingsData and by the back button.
     */
    fun showSettingsList() {
        currentSettingType = null
        tvSheetTitle.text = getString(R.string.b0)
        btnBack.visibility = View.GONE
        val adapter = SettingsAdapter(settingsData) { item -> showDetailSettings(item.type) }
        settingsRecyclerView.adapter = adapter
    }

    /**
     * Appends a section to both cell and the container. It copies the rows staged in cellItem, or
     * makes one blank row when none are staged, updates the counts and binds one row view per
     * bean. The section index is fixed at creation, and the name watcher writes to cell at that
     * index.
     */
    private fun addTableSection(container: LinearLayout, sectionName: String) {

        val inflater = layoutInflater
        val sectionView = inflater.inflate(R.layout.F, container, false)
        val rowsContainer = sectionView.findViewById<LinearLayout>(R.id.M2)!!
        // Equals the index the new TableListBean gets in cell below.
        val sectionIndex = cell.size


        val nameEdit = sectionView.findViewById<EditText>(R.id.a0)!!.apply {
            setText(sectionName)
            doAfterTextChanged {
                cell[sectionIndex].name = it.toString()
            }
        }

        // A copy, so clearing cellItem later leaves the section's list intact; the TableBean
        // objects are shared, not copied.
        val storedRows = ArrayList<TableBean>(cellItem).apply {
            if (isEmpty()) {
                add(TableBean(null, null, null, 0, null, null, null, null, null, null, null, null, null, null))
            }
        }

        val listBean = TableListBean(sectionName, storedRows)
        cell.add(listBean)
        tableCount = cell.size
        // Adds the staged rows; for example, restoring a section of 4 rows adds 4.
        rowCount += storedRows.size
        updateCountLabels()

        rowsContainer.removeAllViews()
        // Each row is bound before it is added, so inside bindRow indexOfChild gives -1 and the
        // loop index is used as its position.
        storedRows.forEachIndexed { index, item ->
            val rowView = inflater.inflate(R.layout.G, rowsContainer, false)
            rowView.tag = RowViewHolder(rowView)
            bindRow(rowView, item, index, rowsContainer, storedRows)
            rowsContainer.addView(rowView)
        }

        container.addView(sectionView)
        // Leaves the staging list empty for the next caller.
        cellItem.clear()
    }

    /**
     * Fills one row view from its TableBean, attaches watchers that write edits back into that
     * bean, and wires the picture, option-dialog, add and delete controls. currentSceneDataList is
     * the section's own list, so adding and deleting change that section's model and views
     * together. Rebinding a view works because doAfterTextChanged replaces earlier watchers.
     */
    fun bindRow(
        rowView: View,
        item: TableBean,
        initialPosition: Int,
        rowsContainer: LinearLayout,
        currentSceneDataList: ArrayList<TableBean>
    ) {
        val holder = rowView.tag as? RowViewHolder ?: RowViewHolder(rowView).also {
            rowView.tag = it
        }

        // A row not yet in the container gives -1, so the position passed in is used.
        val currentPosition = rowsContainer.indexOfChild(rowView).takeIf { it != -1 } ?: initialPosition

        val fontSize = tableSetBean.textSize
        val gravity = when (tableSetBean.margin) {
            1 -> Gravity.START or Gravity.CENTER_VERTICAL
            2 -> Gravity.TOP
            else -> Gravity.CENTER
        }
        holder.textViews.forEach {
            it.setTextSize(fontSize)
            it.gravity = gravity
        }

        holder.numberEdit.hint = "#${currentPosition + 1}"
        // 检查循环播放状态
        val isLoopEnabled = tableSetBean.isLoop
        if (isLoopEnabled) {
            holder.numberEdit.isEnabled = true
            setTextIfChanged(holder.numberEdit, item.name)

        } else {
            holder.numberEdit.isEnabled = false
            setTextIfChanged(holder.numberEdit, "#${currentPosition + 1}")
        }

        // This watcher also runs when setTextIfChanged writes "#n", so it copies text only while
        // isLoop is on.
        holder.numberEdit.doAfterTextChanged {
            if (tableSetBean.isLoop) item.name = it.toString()
        }

        // Only digits can be typed; counts beyond the Int range fail to parse and become 0.
        holder.countEdit.keyListener = DigitsKeyListener.getInstance("0123456789")
        // A count of 0 shows as an empty field instead of "0".
        val countText = if (item.count != 0) item.count.toString() else ""
        setTextIfChanged(holder.countEdit, countText)

        holder.countEdit.doAfterTextChanged {
            val newCount = try {
                if (it.isNullOrEmpty()) 0 else it.toString().toInt()
            } catch (e: Exception) {
                0
            }
            if (item.count != newCount) {  // 避免无意义的更新
                item.count = newCount
                recalculateTotal()  // 仅在值变化时重新计算
            }
        }

        // Each free-text field writes straight back into its bean field on every change.
        setTextIfChanged(holder.sceneEdit, item.font)
        holder.sceneEdit.doAfterTextChanged { item.font = it.toString() }

        setTextIfChanged(holder.actionEdit, item.color)
        holder.actionEdit.doAfterTextChanged { item.color = it.toString() }

        setTextIfChanged(holder.cueEdit, item.background)
        holder.cueEdit.doAfterTextChanged { item.background = it.toString() }

        setTextIfChanged(holder.noteEdit, item.speed)
        holder.noteEdit.doAfterTextChanged { item.speed = it.toString() }

        setTextIfChanged(holder.hintEdit, item.alignment)
        holder.hintEdit.doAfterTextChanged { item.alignment = it.toString() }

        setTextIfChanged(holder.extraEdit, item.length)
        holder.extraEdit.doAfterTextChanged { item.length = it.toString() }

        // Option labels keep the layout's default text until their bean field has a value.
        if (!item.content.isNullOrEmpty()) holder.nameLabel.text = item.content
        if (!item.fontSize.isNullOrEmpty()) holder.remarkLabel.text = item.fontSize

        if (!item.remark.isNullOrEmpty()) holder.subtitleLabel.text = item.remark
        if (!item.duration.isNullOrEmpty()) holder.descLabel.text = item.duration
        if (!item.mode.isNullOrEmpty()) holder.extraLabel.text = item.mode

        val (w, h) = getAspectRatio(tableSetBean.lineSpacing)
        holder.pictureView.setRatio(w / h)
        if (!item.author.isNullOrEmpty()) {
            holder.placeholderIcon.visibility = View.GONE
            Glide.with(this@TableActivity2)
                .load(item.author)
                .centerCrop()
                .into(holder.pictureView)
        } else {
            holder.pictureView.setImageDrawable(null)
            holder.placeholderIcon.visibility = View.VISIBLE
        }

        // Records which row asked for a picture. The image result arrives after this listener
        // returns, and applyPickedImage reads these indexes then. The section is found by identity
        // of its row list, not by a stored index.
        val pickPictureListener = View.OnClickListener {
            requestStoragePermission()
            pictureRowIndex = rowsContainer.indexOfChild(rowView)
            pictureSectionIndex = cell.indexOfFirst { it.tableBeanList === currentSceneDataList }
        }
        holder.pictureView.setOnClickListener(pickPictureListener)
        holder.placeholderIcon.setOnClickListener(pickPictureListener)

        // Each label opens the option dialog with its type code. The row's position is read at
        // click time, so it stays correct after earlier rows are deleted; only the last label uses
        // the five-column list.
        holder.nameLabel.setOnClickListener {
            showItemDialog(item, rowsContainer.indexOfChild(rowView), true, 0, rowsContainer)
        }
        holder.remarkLabel.setOnClickListener {
            showItemDialog(item, rowsContainer.indexOfChild(rowView), true, 1, rowsContainer)
        }
        holder.subtitleLabel.setOnClickListener {
            showItemDialog(item, rowsContainer.indexOfChild(rowView), true, 2, rowsContainer)
        }
        holder.descLabel.setOnClickListener {
            showItemDialog(item, rowsContainer.indexOfChild(rowView), true, 3, rowsContainer)
        }
        holder.extraLabel.setOnClickListener {
            showItemDialog(item, rowsContainer.indexOfChild(rowView), false, 4, rowsContainer)
        }

        // Only the last row of a section shows the add button; with 3 rows, only the row at index
        // 2 shows it.
        holder.addRowButton.visibility = if (currentPosition == currentSceneDataList.size - 1) View.VISIBLE else View.GONE
        // The new bean goes to the end of the section list and the new view to the end of the
        // container, keeping both in the same order; the new row shows the add button while the
        // clicked one hides its own.
        holder.addRowButton.setOnClickListener {
            holder.addRowButton.visibility = View.GONE
            val newBean = TableBean(null, null, null, 0, null, null, null, null, null, null, null, null, null, null)
            currentSceneDataList.add(newBean)
            rowCount++
            updateCountLabels()
            val newRow = layoutInflater.inflate(R.layout.G, rowsContainer, false)
            newRow.tag = RowViewHolder(newRow)
            bindRow(newRow, newBean, currentSceneDataList.size - 1, rowsContainer, currentSceneDataList)
            rowsContainer.addView(newRow)
        }

        // Removes the bean and the view at the same index, keeping data and views aligned, then
        // renumbers the remaining rows and moves the add button to the new last row. With loop on,
        // only the hints are renumbered and typed names stay.
        holder.deleteButton.setOnClickListener {
            val position = rowsContainer.indexOfChild(rowView)
            // A section keeps its last row, which holds the add button.
            if (position != -1 && rowsContainer.childCount > 1) {
                currentSceneDataList.removeAt(position)
                rowsContainer.removeView(rowView)
                rowCount--
                updateCountLabels()
                recalculateTotal()

                for (i in 0 until rowsContainer.childCount) {
                    val holder = rowsContainer.getChildAt(i).tag as RowViewHolder
                    val newHint = "#${i + 1}"
                    holder.numberEdit.hint = newHint
                    if (!tableSetBean.isLoop) {
                        setTextIfChanged(holder.numberEdit, newHint)
                    }
                    holder.addRowButton.visibility = if (i == rowsContainer.childCount - 1) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Shows a bottom dialog of preset options for one row field, chosen by type: 0 content, 1
     * fontSize, 2 remark, 3 duration, 4 mode. isFirst shows the three-column list and hides the
     * five-column one, or the reverse. On confirm the value goes into the bean and into the label
     * of the row at position in rowsContainer.
     */
    fun showItemDialog(
        item: TableBean,
        position: Int,
        isFirst: Boolean,
        type: Int,
        rowsContainer: LinearLayout
    ) {

        val listDialog = Dialog(this, R.style.e).apply {
            setContentView(R.layout.s)
            setCancelable(false)
            window?.apply {
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
            }
        }

        val options = when (type) {
            0 -> resources.getStringArray(R.array.e)
            1 -> resources.getStringArray(R.array.a)
            2 -> resources.getStringArray(R.array.d)
            3 -> resources.getStringArray(R.array.c)
            // Fixed numeric presets for type 4; the last entry, like the last entry of every list,
            // opens the custom input instead of being chosen.
            4 -> arrayOf("20", "23.97", "24", "25", "29.97", "30", "60", getString(R.string.e))
            else -> resources.getStringArray(R.array.e)
        }

        val optionList = arrayListOf(*options)
        val recycler: RecyclerView = if (isFirst) {
            listDialog.findViewById<RecyclerView>(R.id.O2)!!.apply {
                visibility = View.VISIBLE
            }
        } else {
            listDialog.findViewById<RecyclerView>(R.id.P2)!!.apply {
                visibility = View.VISIBLE
            }
        }

        val hiddenRecyclerId = if (isFirst) R.id.P2 else R.id.O2
        listDialog.findViewById<View>(hiddenRecyclerId)!!.visibility = View.GONE

        val customLayout = listDialog.findViewById<ConstraintLayout>(R.id.S1)!!
        val customEdit = listDialog.findViewById<EditText>(R.id.W)!!

        val column = if (isFirst) 3 else 5

        recycler.layoutManager = GridLayoutManager(this, column)

        val adapter = TableItemAdapter(this, isFirst).apply {
            setNewInstance(optionList)
        }
        recycler.adapter = adapter

        var chosenValue = ""
        adapter.addChildClickViewIds(R.id.o3, R.id.p3)
        // Tapping an option marks it as chosen; tapping the last one only shows the custom text
        // field.
        adapter.setOnItemChildClickListener { _, _, clickedPosition ->
            if (clickedPosition != optionList.size - 1) {
                chosenValue = optionList[clickedPosition]
                adapter.resetSelection(clickedPosition)
            } else {
                customLayout.visibility = View.VISIBLE
            }
        }

        customEdit.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    // Typed text and grid picks both write chosenValue, so the latest one wins.
                    chosenValue = s.toString()
                }
            })

        listDialog.findViewById<View>(R.id.e)!!.setOnClickListener {
            customLayout.visibility = View.GONE
        }
        listDialog.findViewById<View>(R.id.O)!!.setOnClickListener {
            listDialog.dismiss()
        }
        listDialog.findViewById<View>(R.id.l3)!!.setOnClickListener {
            // With nothing chosen or typed, confirm does nothing and the dialog stays open.
            if (chosenValue.isNotEmpty()) {
                when (type) {
                    0 -> item.content = chosenValue
                    1 -> item.fontSize = chosenValue
                    2 -> item.remark = chosenValue
                    3 -> item.duration = chosenValue
                    4 -> item.mode = chosenValue
                }

                // position was read when the label was tapped; if no row is there, getChildAt
                // returns null and only the bean is updated.
                val rowView = rowsContainer.getChildAt(position)
                val holder = rowView?.tag as? RowViewHolder

                holder?.let {
                    when (type) {
                        0 -> it.nameLabel.text = chosenValue
                        1 -> it.remarkLabel.text = chosenValue
                        2 -> it.subtitleLabel.text = chosenValue
                        3 -> it.descLabel.text = chosenValue
                        4 -> it.extraLabel.text = chosenValue
                    }
                }

                listDialog.dismiss()
            }
        }
        listDialog.show()
    }

    /**
     * Offers to restore the temporary bean kept by MMKVUtils or to discard it, and cannot be
     * dismissed without a choice. Both choices build the settings list and at least one section,
     * so the table is never left empty.
     */
    fun showRestoreDialog() {

        val restoreDialog = Dialog(this, R.style.e).apply {
            setContentView(R.layout.e0)
            setCancelable(false)
            window?.apply {
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }

        restoreDialog.findViewById<View>(R.id.i0)!!.setOnClickListener {
            restoreDialog.dismiss()
            // Reads the stored bean again rather than reusing the one initData loaded.
            saveBean = MMKVUtils.getTempBean()
            binding.inputText.setText(saveBean.title)

            tableSetBean = saveBean.tableSetBean
            buildSettingsData()

            if (saveBean.beanList.size > 0) {
                saveBean.beanList.forEach {
                    // Each saved section is staged in cellItem and handed to addTableSection,
                    // which copies and clears it.
                    cellItem.clear()
                    for (t in it.tableBeanList) {
                        cellItem.add(t)
                    }
                    addTableSection(binding.llTable, it.name)
                }
            } else {
                addTableSection(binding.llTable, "1、" + getString(R.string.U))
            }
            // The saved total is taken back, so the next exit stores it again.
            totalValue = saveBean.int3
            updateTotalTime(totalValue)
        }

        restoreDialog.findViewById<TextView>(R.id.j0)!!.text = getString(R.string.c0)
        // Discard clears storage first, then starts over with default settings and one default
        // section, as in the last branch of initData.
        restoreDialog.findViewById<View>(R.id.i5)!!.setOnClickListener {
            restoreDialog.dismiss()
            MMKVUtils.saveTempBean(null)
            cell.clear()
            cellItem.clear()
            tableSetBean = TableSetBean(16f, 7, true, 0, true)
            buildSettingsData()
            addTableSection(binding.llTable, "1、" + getString(R.string.U))
            saveBean = SaveBean(
                "", "", cell, tableCount, rowCount, totalValue, totalTime, tableSetBean
            )
        }
        restoreDialog.show()
    }

    /**
     * Called only through the callback given in onCreate.
     */
    fun startShowBannerAds() {
        AdsUtils.showBanner(this, binding.flBannerContent, object : AdsUtils.BannerAdsListener {})
    }

    /**
     * Writes the current screen state as the temporary bean, or clears it when hasContent finds
     * nothing worth keeping. Does nothing for screens opened from a saveBean extra.
     */
    fun saveOnExit() {
        if (restored) return

        val title = binding.inputText.text.toString()

        cell.isEmpty()
        // 安全地获取 author，避免 NPE
        val author = if (cell.isNotEmpty() && cell[0].tableBeanList.isNotEmpty()) {
            cell[0].tableBeanList[0].author
        } else {
            null
        }

        val currentBean = SaveBean(
            author, title, cell, tableCount, rowCount, totalValue, totalTime, tableSetBean
        )

        // 只有内容有效时才保存
        if (hasContent(currentBean)) {
            MMKVUtils.saveTempBean(currentBean)
        } else {
            MMKVUtils.saveTempBean(null)
        }
    }

    /**
     * Saves unless the screen came from an extra or discardOnExit is set. With discardOnExit the
     * stored bean is cleared; a screen from an extra without it leaves storage as it was.
     */
    override fun onDestroy() {
        if (!restored && !discardOnExit) {  // 检查退出模式
            saveOnExit()
        } else if (discardOnExit) {
            MMKVUtils.saveTempBean(null)  // 删除保存内容
        }
        super.onDestroy()
    }

    /**
     * Chains the two launchers: a granted read permission opens the image picker, and a picked
     * image is copied into the app's external files folder under a millisecond timestamp name
     * ending in .png before its path goes to applyPickedImage. Must run in onCreate, since
     * Activity Result launchers must be registered before the activity starts.
     */
    fun registerLaunchers() {
        readPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                pickImageLauncher.launch("image/*")
            }
        }

        pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                try {
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        val file = File(getExternalFilesDir(""), "${System.currentTimeMillis()}.png")
                        FileUtils.copyStreamToFile(inputStream, file)
                        applyPickedImage(file.path)
                    }
                } catch (e: Exception) {
                    // A failed copy is only logged, and the row keeps its old picture.
                    e.printStackTrace()
                    Log.e("TableActivity", "Image error: ${e.message}")
                }
            }
        }
    }

    /**
     * Picks the permission for the platform: READ_EXTERNAL_STORAGE below API 33, READ_MEDIA_IMAGES
     * on 33 and up, or READ_MEDIA_VISUAL_USER_SELECTED on 34 and up when isAll is false. The call
     * in this class passes true.
     */
    fun requestReadPermission(isAll: Boolean) {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                readPermissionLauncher.launch(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (!isAll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    readPermissionLauncher.launch(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                } else {
                    readPermissionLauncher.launch(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                }
            }
        }
    }

    /**
     * Builds the permission set for the platform and asks for it; only a successful callback goes
     * on to requestReadPermission(true), which leads to the picker.
     */
    fun requestStoragePermission() {
        var permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions = permissions.plus(
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            }
        }

        checkAndObtainPermissionCallback(true, permissions) { if (it) requestReadPermission(true) }
    }

    /**
     * Decides whether a bean is worth keeping. int1 or int2 above 1, a positive totalValue, a pic
     * or a title count at once. Otherwise it needs several sections, several rows in the first
     * section, or a first row with a checked field filled. Example: a bean whose only row is
     * blank, with none of the above, is empty, so saveOnExit clears storage.
     */
    fun hasContent(saveBean: SaveBean): Boolean {
        if (saveBean.int1 > 1 || saveBean.int2 > 1 || totalValue > 0 || saveBean.pic != null || !saveBean.title.isNullOrEmpty()) {
            return true
        }

        return when {
            saveBean.beanList.size > 1 -> true // 有多个表格视为有内容
            saveBean.beanList.isNotEmpty() -> {
                val tableList = saveBean.beanList[0].tableBeanList
                tableList.size > 1 || tableList.isNotEmpty() && with(tableList[0]) {
                    // Only these fields count here; alignment, length, remark, duration and mode
                    // are not checked.
                    !(name.isNullOrEmpty() && author.isNullOrEmpty() && content.isNullOrEmpty() && count == 0 && font.isNullOrEmpty() && color.isNullOrEmpty() && background.isNullOrEmpty() && speed.isNullOrEmpty() && fontSize.isNullOrEmpty())
                }
            }

            else -> false
        }
    }

    /**
     * Order matters: launchers are registered before start, the pending picture indexes are
     * restored, and bindViews runs before initData, which uses those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTable2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar()
        // Banner ads start only from this callback.
        JniLib.checkAdUnitSubsriptionStatus(this, { startShowBannerAds() }) {}

        // The companion instance points at the latest created activity.
        instance = this
        registerLaunchers()

        savedInstanceState?.let {
            pictureRowIndex = it.getInt(keyPicPosition, -1)
            pictureSectionIndex = it.getInt(keyPicAdapterIndex, -1)
        }

        bindViews()
        initData()
    }

    /**
     * Keeps a pending picture target across recreation, matching the restore in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(keyPicPosition, pictureRowIndex)
        outState.putInt(keyPicAdapterIndex, pictureSectionIndex)
    }

    /**
     * Draws under a transparent status bar with dark icons, and FLAG_SECURE keeps the window out
     * of screenshots and non-secure displays.
     */
    fun setupStatusBar() {
        StatusBarUtil.setStatusBarTransparent(this, null)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Chooses the starting content. A saveBean JSON extra wins and marks the screen as restored;
     * else a stored temporary bean opens the restore dialog, and no section is added until the
     * user chooses; else defaults and one default section are used. The header buttons and drawer
     * controls are wired on every path.
     */
    private fun initData() {
        updateCountLabels()
        updateTotalTime(0)
        cell.clear()

        val jsonData = intent.getStringExtra("saveBean")
        val tempBean = MMKVUtils.getTempBean()
        Log.e("TAG", "initView: $tempBean")

        when {
            !TextUtils.isEmpty(jsonData) -> {
                saveBean = Gson().fromJson(jsonData, SaveBean::class.java)
                tableSetBean = saveBean.tableSetBean
                buildSettingsData()
                binding.inputText.setText(saveBean.title)
                // Sections from the extra are staged one at a time, as in the restore dialog.
                saveBean.beanList.forEach {
                    cellItem.clear()
                    cellItem.addAll(it.tableBeanList)
                    addTableSection(binding.llTable, it.name)
                }
                // The saved total is used as is rather than summed from the rows.
                totalValue = saveBean.int3
                updateTotalTime(totalValue)
                restored = true
            }

            tempBean != null -> {
                saveBean = tempBean
                tableSetBean = saveBean.tableSetBean
                buildSettingsData()
                showRestoreDialog()
            }

            else -> {
                tableSetBean = TableSetBean(16f, 7, true, 0, true)
                buildSettingsData()
                addTableSection(binding.llTable, "1、" + getString(R.string.U))
                saveBean = SaveBean(
                    "", "", cell, tableCount, rowCount, totalValue, totalTime, tableSetBean
                )
            }
        }

        with(binding) {
            titleText.setOnClickListener { showAddTableDialog() }
            imageOne.setOnClickListener {
                finish()
            }
            labelText.setOnClickListener { previewTable() }
            // The settings drawer opens from the end side.
            iconImage.setOnClickListener { this@TableActivity2.drawerLayout.openDrawer(GravityCompat.END) }
            this@TableActivity2.btnBack.setOnClickListener { showSettingsList() }

            this@TableActivity2.drawerLayout.setScrimColor(Color.parseColor("#99000000"))
        }
    }

    /**
     * Adds a watcher that passes the final text to action. It first removes the watcher stored in
     * the field's tag under its own view id, so rebinding a row replaces its watchers instead of
     * stacking them. Null text is passed as an empty string.
     */
    fun EditText.doAfterTextChanged(action: (String) -> Unit) {
        (getTag(id) as? TextWatcher)?.let {
            removeTextChangedListener(it)
        }
        val newWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                action(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        addTextChangedListener(newWatcher)
        setTag(id, newWatcher)
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss once an hour is reached. Example: 3725 is 1 h, 2 min,
     * 5 s, shown as 01:02:05; 125 shows as 02:05.
     */
    fun updateTotalTime(totalSeconds: Int) {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        // 格式化为 "00:00" 或 "00:00:00"
        totalTime = when {
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else -> String.format("%02d:%02d", minutes, seconds)
        }

        binding.valueText4.text = getString(R.string.a0) + totalTime
    }

    /**
     * Shows tableCount and rowCount after their label strings.
     */
    fun updateCountLabels() {
        binding.valueText2.text = getString(R.string.Y) + tableCount
        binding.valueText3.text = getString(R.string.Z) + rowCount
    }

    companion object {

        /**
         * Set in onCreate; reading it before any instance exists throws, as with any unset
         * lateinit.
         */
        lateinit var instance: TableActivity2
    }

    /**
     * Checks both pending indexes against the model, stores the picture path in that row's author
     * field and shows the picture in the row view found by the same indexes in llTable. The
     * indexes are reset to -1 whether or not a row matched, so a later result cannot land on a
     * stale row.
     */
    fun applyPickedImage(filePath: String) {

        if (pictureSectionIndex != -1 && pictureRowIndex != -1 && pictureSectionIndex < cell.size) {
            val section = cell[pictureSectionIndex]
            if (pictureRowIndex < section.tableBeanList.size) {
                section.tableBeanList[pictureRowIndex].author = filePath

                // 通过 child 层级刷新对应行
                val sectionView = binding.llTable.getChildAt(pictureSectionIndex)
                val rowsContainer = sectionView?.findViewById<LinearLayout>(R.id.M2)
                val rowView = rowsContainer?.getChildAt(pictureRowIndex)
                rowView?.let {
                    (it.tag as? RowViewHolder)?.let { holder ->
                        holder.placeholderIcon.visibility = View.GONE
                        Glide.with(this).load(filePath).centerCrop().into(holder.pictureView)
                    }
                }
            }
        }
        pictureRowIndex = -1
        pictureSectionIndex = -1
    }

    /**
     * Returns width and height for the ratio index kept in lineSpacing; indexes 0 to 9 are listed,
     * and 10 or any other value gives 3:4.
     */
    fun getAspectRatio(ratioIndex: Int): FloatArray {
        return when (ratioIndex) {
            0 -> floatArrayOf(1f, 1f)
            1 -> floatArrayOf(16f, 9f)
            2 -> floatArrayOf(2f, 1f)
            3 -> floatArrayOf(1.85f, 1f)
            4 -> floatArrayOf(2.35f, 1f)
            5 -> floatArrayOf(2.39f, 1f)
            6 -> floatArrayOf(1.66f, 1f)
            7 -> floatArrayOf(4f, 3f)
            8 -> floatArrayOf(1f, 2f)
            9 -> floatArrayOf(9f, 16f)
            else -> floatArrayOf(3f, 4f)
        }
    }

}

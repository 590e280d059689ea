/*
 * Shows a saved teleprompter table set read-only, lets the user tint its background, and exports
 * the page as a one-page PDF. newInstance packs a Gson-serialized SaveBean and a list index into
 * arguments. initView decodes them, builds a header label and inflates one table view per entry of
 * the bean list. The save button opens the system create-document picker through a launcher
 * registered in onCreateView; its result goes to onSaveResult, which opens the chosen URI and
 * hands the stream to writePdf. writePdf draws firstLayout into a bitmap, writes it as a PDF page,
 * stores saveBean in the MMKV save list and closes the screen.
 */
package com.velbera.teleprompter.page

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.JniLib
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.velbera.SplitLens2.adapter.ColorItemAdapter
import com.velbera.teleprompter.R
import com.velbera.teleprompter.activity.TableActivity2
import com.velbera.teleprompter.adapter.TableAdapter
import com.velbera.teleprompter.bean.SaveBean
import com.velbera.teleprompter.bean.TableBean
import com.velbera.teleprompter.bean.TableSetBean
import com.velbera.teleprompter.databinding.FgViewBinding
import com.velbera.teleprompter.utils.MMKVUtils
import me.yokeyword.fragmentation.SupportFragment
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.Locale

class ViewFragment : SupportFragment() {
    /**
     * Throws NullPointerException when called before onCreateView has set binding.
     */
    fun requireBinding(): FgViewBinding {
        return binding!!
    }

    var binding: FgViewBinding? = null
    lateinit var colorList: Array<String>
    /**
     * Reused scratch list: initView clears and refills it for each saved bean before addTableView
     * passes it to a new TableAdapter.
     */
    var tableBeans: ArrayList<TableBean> = ArrayList()
    lateinit var tableSetBean: TableSetBean
    /**
     * Set only when the "save" argument is non-empty; writePdf reads it, so exporting without that
     * argument fails with UninitializedPropertyAccessException.
     */
    lateinit var saveBean: SaveBean
    /**
     * Index of the entry in the MMKV save list that this screen edits; -1 means a new save, which
     * writePdf appends instead of replacing.
     */
    var position = -1
    lateinit var savePDFLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FgViewBinding.inflate(inflater, container, false)
        // Registered each time the view is created, which is before the fragment starts, as the
        // Activity Result API requires; results go to onSaveResult.
        this.savePDFLauncher =
            this@ViewFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                this@ViewFragment.onSaveResult(
                    result
                )
            }
        initView()
        return requireBinding().getRoot()
    }

    private fun captureBitmap(scrollView: View): Bitmap {

        // Paints the view with R.color.g before capture so the bitmap has an opaque background;
        // the color stays on the view afterwards.
        scrollView.setBackgroundColor(resources.getColor(R.color.g, null))

        val width = scrollView.width
        val height = scrollView.height

        // The bitmap matches the view's current size, so the view must already be laid out with
        // non-zero width and height, or createBitmap throws IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.layout(0, 0, width, height) // 确保子视图布局完成
        scrollView.draw(canvas)
        return bitmap
    }


    /**
     * Inflates R.layout.E, sets its title, and attaches a vertical RecyclerView whose TableAdapter
     * is styled by tableSetBean and filled from tableBeans.
     */
    private fun addTableView(container: LinearLayout, title: String) {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.E, container, false)
        val editTitle: EditText = view.findViewById<EditText>(R.id.a0)!!
        editTitle.setText(title)
        val adapter = TableAdapter(this.requireContext(), tableSetBean)
        adapter.setList(tableBeans)
        val recyclerView = view.findViewById<RecyclerView>(R.id.K2)!!
        recyclerView.setLayoutManager(LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false))
        recyclerView.setAdapter(adapter)

        Log.e("TAG", "initTable: " + tableBeans.size)
        container.addView(view)
    }

    private fun initView() {
        // 24 opaque ARGB colors; showColorDialog lays them out six per row, giving four rows, and
        // index 0 is the starting background of thirdLayout.
        colorList = arrayOf<String>(
            "#FF111111", "#FF333333", "#FF555555",
            "#FF7F7F7F", "#FFAAAAAA", "#FFBBBBBB",
            "#FFFB9BA6", "#FFF6CD92", "#FFFEFF82",
            "#FFCDF883", "#FF91FEFE", "#FF91CAFE",
            "#FFF1162A", "#FFEE9B2B", "#FFFEFE15",
            "#FF9EF109", "#FF59DFFD", "#FF54ACFE",
            "#FF9C0B1A", "#FFB37520", "#FFBEBF0D",
            "#FF77B506", "#FF42C8DA", "#FF2275FF"
        )
        val saveStr = arguments?.getString("save")
        // With no arguments the chain yields null and position keeps -1.
        arguments?.getInt("position", -1)?.let {
            position = it
        }
        if (!TextUtils.isEmpty(saveStr)) {
            saveBean = Gson().fromJson(saveStr, SaveBean::class.java)
            tableSetBean = saveBean.tableSetBean
            // Maps the stored lineSpacing code to a ratio label that is appended to R.string.q in
            // parentheses. For example, code 1 gives "(16:9)", while 7 and any code outside 0 to
            // 10 fall through to "4:3".
            val ratioLabel = when (tableSetBean.lineSpacing) {
                0 -> "1:1"
                1 -> "16:9"
                2 -> "2:1"
                3 -> "1.85:1"
                4 -> "2.35:1"
                5 -> "2.39:1"
                6 -> "1.66:1"
                8 -> "1:2"
                9 -> "9:16"
                10 -> "3:4"
                else -> "4:3"
            }
            var text = getString(R.string.q)
            text += "($ratioLabel)"
            requireBinding().firstTextView.setText(text)
            // One table view per bean, titled by bean.name, is added to secondLayout in list
            // order.
            for (bean in saveBean.beanList) {
                tableBeans.clear()
                val list: List<TableBean> = bean.tableBeanList
                Log.e("TAG", "initView1: " + list.size)
                for (tableBean in list) {
                    tableBeans.add(tableBean)
                }
                Log.e("TAG", "initView2: " + tableBeans.size)
                addTableView(requireBinding().secondLayout, bean.name)
            }
        }
        requireBinding().thirdLayout.setBackgroundColor(Color.parseColor(colorList[0]))

        requireBinding().firstImageView.setOnClickListener(View.OnClickListener { v: View? ->
            this.onBackClick(
                v
            )
        })
        requireBinding().secondImageView.setOnClickListener(View.OnClickListener { v: View? ->
            this.onColorClick(
                v
            )
        })
        requireBinding().secondTextView.setOnClickListener(View.OnClickListener { v: View? ->
            this.onSaveClick(
                v
            )
        })
    }

    fun onBackClick(view: View?) {
        onBackPressedSupport()
    }

    fun onColorClick(view: View?) {
        showColorDialog()
    }

    fun onSaveClick(view: View?) {
        exportPdf()
    }

    private fun exportPdf() {
        // The suggested file name is the current local time as yyyyMMdd-HH:mm:ss plus ".pdf"; the
        // user can change it in the picker.
        val dateFormat: DateFormat =
            SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.CHINA)
        val date = Date(System.currentTimeMillis())
        val createIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        createIntent.addCategory(Intent.CATEGORY_OPENABLE)
        createIntent.setType("application/pdf")
        createIntent.putExtra(Intent.EXTRA_TITLE, dateFormat.format(date) + ".pdf")
        // The chosen URI arrives in onSaveResult.
        savePDFLauncher.launch(createIntent)
    }

    private fun showColorDialog() {
        // The dialog is not cancelable, so back presses and outside taps leave it open; only the
        // ivBack click dismisses it.
        val dialog = Dialog(this.requireContext(), R.style.e)
        dialog.setContentView(R.layout.o)
        dialog.setCancelable(false)

        val window = dialog.getWindow()
        if (window != null) {
            // Stretches the dialog to full width and pins it to the bottom edge.
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }

        val rvColor = dialog.findViewById<RecyclerView>(R.id.N2)!!
        rvColor.setLayoutManager(GridLayoutManager(this.requireContext(), 6))
        val colorAdapter = ColorItemAdapter()
        val list: MutableList<String> = ArrayList<String>()
        for (color in colorList) {
            list.add(color)
        }
        rvColor.setAdapter(colorAdapter)
        Log.e("TAG", "showItemDialog: " + list.size)
        colorAdapter.setNewInstance(list)
        // Only clicks on child view R.id.R reach the listener; position indexes list, which keeps
        // the order of colorList.
        colorAdapter.addChildClickViewIds(R.id.R)
        colorAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                colorAdapter.setSelectedPosition(position)
                requireBinding().thirdLayout.setBackgroundColor(Color.parseColor(list[position]))
            }
        })
        val ivBack = dialog.findViewById<ImageView>(R.id.O)!!
        ivBack.setOnClickListener(View.OnClickListener { view: View? ->
            this.dismissDialog(
                dialog,
                view
            )
        })
        dialog.show()
    }

    /**
     * Pops this fragment and returns true so the back press is consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    private fun onSaveResult(result: ActivityResult) {
        val intent = result.data
        // A cancelled picker or a missing URI does nothing.
        if (result.resultCode == Activity.RESULT_OK && intent != null) {
            val uri: Uri? = intent.data
            if (uri != null) {
                try {
                    // use closes the stream after writePdf returns or throws. Any IOException,
                    // including the one writePdf rethrows, ends in a toast showing its message.
                    this.requireContext().getContentResolver().openOutputStream(uri)
                        .use { outputStream ->
                            if (outputStream != null) {
                                writePdf(
                                    outputStream
                                )
                            }
                        }
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this.requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun writePdf(outputStream: OutputStream) {
        val view = requireBinding().firstLayout
        val bitmap = captureBitmap(view)

        val document = PdfDocument()
        // The page size is the bitmap's pixel size taken as PDF points, and the bitmap is drawn at
        // the origin without scaling, as page number 1.
        val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
        val page = document.startPage(pageInfo)
        val canvas = page.getCanvas()
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        document.finishPage(page)

        // A failed write closes the document and is passed to the caller, so the save list is not
        // updated and the activity does not finish.
        try {
            document.writeTo(outputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            document.close()
            throw e
        }

        document.close()
        // Reached only after a successful write.
        val beans = MMKVUtils.getSaveBeans()
        if (position == -1) {
            beans.add(saveBean)
        } else {
            // Replaces the entry at position in place, so position must be a valid index of the
            // stored list.
            beans.removeAt(position)
            beans.add(position,saveBean)
        }
        MMKVUtils.saveBeans(beans)
        // removeLastSave, passed as the first callback, lowers the stored free count by one; the
        // second callback does nothing.
        JniLib.m(this.requireContext(),
            { this.removeLastSave() },
            { this.doNothing() })
        // Pops this fragment and shows the saved toast. It then marks TableActivity2 to discard on
        // exit and finishes the host activity unless it is already finishing.
        onBackPressedSupport()
        Toast.makeText(this.requireContext(), getString(R.string.T), Toast.LENGTH_SHORT).show()
        val activity: Activity? = this.activity
        if (activity is TableActivity2) {
            activity.setDiscardOnExit(true)
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish()
        }
    }

    private fun doNothing() {
    }

    private fun removeLastSave() {
        MMKVUtils.setFreeCount(MMKVUtils.getFreeCount() - 1)
    }

    private fun dismissDialog(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }

    companion object {
        /**
         * Builds the arguments that initView reads: save is the JSON of a SaveBean, and position
         * is its index in the list, or -1 for a new entry.
         */
        fun newInstance(save: String, position: Int): ViewFragment {
            val bundle = Bundle()
            bundle.putString("save", save)
            bundle.putInt("position", position)

            val fragment = ViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Exercises the shot-table editor: sections added through a dialog, rows added, timed and deleted,
 * the draft kept in MMKVUtils and offered back, and the settings drawer. A second class covers a
 * gallery picture, the preview colour and PDF export. noDraft clears the stored draft before each
 * test of the first class, because opening with a draft brings up the restore dialog that
 * restoreDraft confirms. rows reaches a section's row container inside binding.llTable. The
 * preview class renders with native graphics and registers ShadowPdfDocument, so the exported
 * bytes can be inspected.
 */
package com.velbera.teleprompter.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.SettingType
import com.velbera.teleprompter.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TableActivity2Test {

    @Before
    fun noDraft() {
        MMKVUtils.saveTempBean(null)
    }

    /**
     * setup runs the activity through create to resume. The controller is returned so a test can
     * drive pause, stop and destroy itself.
     */
    private fun open(): ActivityController<TableActivity2> = Robolectric.buildActivity(TableActivity2::class.java).setup()

    private fun TableActivity2.rows(section: Int): LinearLayout =
        binding.llTable.getChildAt(section).findViewById(R.id.M2)!!

    @Test
    fun editSectionsRowsAndTotalsThenDraftAndRestore() {
        val controller = open()
        val activity = controller.get()
        // A new table starts with one section.
        assertEquals(1, activity.binding.llTable.childCount)
        assertEquals("Sections: 1", activity.binding.valueText2.text.toString())

        // a second section through the dialog: Close leaves without one; then name, place and time
        activity.binding.titleText.performClick()
        val closed = shownDialogWith(R.id.g3)
        tap(closed.window!!.decorView, "Close")
        assertFalse(closed.isShowing)
        activity.binding.titleText.performClick()
        val dialog = shownDialogWith(R.id.g3)
        dialog.findViewById<EditText>(R.id.Z)!!.setText("Street")
        // Selections 1 and 2 give the place and time parts, which are joined with + into the
        // section name checked below.
        dialog.findViewById<Spinner>(R.id.g3)!!.setSelection(1)
        dialog.findViewById<Spinner>(R.id.h3)!!.setSelection(2)
        idle()
        dialog.findViewById<TextView>(R.id.l4)!!.performClick()
        assertEquals(2, activity.binding.llTable.childCount)
        assertEquals("Street+外景+晚上",
            activity.binding.llTable.getChildAt(1).findViewById<EditText>(R.id.a0)!!.text.toString())

        // rows: scrolled to, add one, give seconds, the total follows; delete renumbers
        val rows = activity.rows(1)
        idle()
        (activity.binding.llTable.parent.parent as ScrollView).scrollTo(0, activity.binding.llTable.getChildAt(1).top)
        tap(rows.getChildAt(0).findViewById(R.id.U4)!!)
        assertEquals(2, rows.childCount)
        // The shot count covers both sections: one row in the first and now two in the second,
        // three in all.
        assertEquals("Shots: 3", activity.binding.valueText3.text.toString())
        rows.getChildAt(0).findViewById<EditText>(R.id.Y4)!!.setText("30")
        rows.getChildAt(1).findViewById<EditText>(R.id.Y4)!!.setText("45")
        // 30 + 45 = 75 seconds, shown as 01:15. Deleting the first row leaves 45 seconds, shown as
        // 00:45.
        assertEquals("Total: 01:15", activity.binding.valueText4.text.toString())
        tap(rows.getChildAt(0), "Delete")
        // The remaining row is numbered #1 again after the delete.
        assertEquals("#1", rows.getChildAt(0).findViewById<EditText>(R.id.N4)!!.hint.toString())
        assertEquals("Total: 00:45", activity.binding.valueText4.text.toString())

        // the shot-size picker's Close leaves the row's label as it was
        tap(rows.getChildAt(0).findViewById(R.id.W4)!!)
        val picker = shownDialogWith(R.id.O2)
        tap(picker.window!!.decorView, "Close")
        assertFalse(picker.isShowing)
        assertEquals("Shot size", rows.getChildAt(0).findViewById<TextView>(R.id.W4)!!.text.toString())

        // renaming the first section renames that one, not the last
        activity.binding.llTable.getChildAt(0).findViewById<EditText>(R.id.a0)!!.setText("Opening")

        // leaving by Back keeps the draft; the next open offers it back
        tap(activity.window.decorView, "Back")
        assertTrue(activity.isFinishing)
        // The draft is read only after the controller has run the activity down to destroy.
        controller.pause().stop().destroy()
        val draft = MMKVUtils.getTempBean()!!
        // The first name shows the rename reached section 0 and not the section added last.
        assertEquals(listOf("Opening", "Street+外景+晚上"), draft.beanList.map { it.name })

        val againController = open()
        val again = againController.get()
        restoreDraft()
        assertEquals(2, again.binding.llTable.childCount)
        assertEquals("45", again.rows(1).getChildAt(0).findViewById<EditText>(R.id.Y4)!!.text.toString())

        // leaving the restored draft unedited keeps its total for the next restore
        againController.pause().stop().destroy()
        val third = open().get()
        restoreDraft()
        assertEquals("Total: 00:45", third.binding.valueText4.text.toString())

        // the header's Settings slides the settings sheet in over the frames drawn in the next second
        tap(third.window.decorView, "Settings")
        // Advances the looper clock by one second so the drawer can slide in. Drawing the decor
        // view once gives it a frame, after which the END drawer must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        third.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        assertTrue(third.findViewById<DrawerLayout>(R.id.T)!!.isDrawerVisible(GravityCompat.END))
    }

    @Test
    fun rowNamesOutliveTheLoopSwitchAndASectionKeepsItsLastRow() {
        val activity = open().get()
        val rows = activity.rows(0)
        fun number() = rows.getChildAt(0).findViewById<EditText>(R.id.N4)!!
        // the sheet's loop switch, as its on and off words
        activity.applySetting(SettingType.MIRROR_SETTINGS, activity.getString(R.string.h0))
        number().setText("Host")
        activity.applySetting(SettingType.MIRROR_SETTINGS, activity.getString(R.string.g0))
        assertEquals("#1", number().text.toString())
        activity.applySetting(SettingType.MIRROR_SETTINGS, activity.getString(R.string.h0))
        assertEquals("Host", number().text.toString())

        // the only row can't be deleted: its add button still adds the next
        tap(rows.getChildAt(0), "Delete")
        // The only row stays after Delete.
        assertEquals(1, rows.childCount)
        tap(rows.getChildAt(0).findViewById(R.id.U4)!!)
        assertEquals(2, rows.childCount)
    }

    private fun restoreDraft() = shownDialogWith(R.id.i0).findViewById<android.view.View>(R.id.i0)!!.performClick()
}

/**
 * Needs native graphics to draw the preview and the PDF page, and uses ShadowPdfDocument for the
 * export.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [com.velbera.teleprompter.page.ShadowPdfDocument::class])
class TableActivity2PreviewTest {

    @Test
    fun galleryPictureThenPreviewColourAndPdfExport() {
        MMKVUtils.saveTempBean(null)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val controller = Robolectric.buildActivity(TableActivity2::class.java).setup()
        val activity = controller.get()

        // a picture from the gallery is copied into the app's files and kept on the row
        val row = activity.binding.llTable.getChildAt(0).findViewById<LinearLayout>(R.id.M2)!!.getChildAt(0)
        row.findViewById<android.view.View>(R.id.T4)!!.performClick()
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Three bytes are enough, because the test checks only that a copy exists at the path kept
        // on the row.
        val source = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The file comes back as the result of the pending ACTION_GET_CONTENT request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        idle()

        // preview as the root fragment, with the chosen colour
        activity.binding.labelText.performClick()
        idle()
        // The preview is found as the fragment in container g0, and requireView fails if it has no
        // view yet.
        val preview = activity.supportFragmentManager.findFragmentById(R.id.g0)!!.requireView()
        assertEquals("Aspect ratio(4:3)", preview.findViewById<TextView>(R.id.j4)!!.text.toString())

        tap(preview, "Colour")
        val colourDialog = shownDialogWith(R.id.N2)
        val colours = colourDialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.N2)!!
        // Laid out at 1000 by 1000 so that a holder exists at position 23 to click.
        colours.measure(1000, 1000)
        colours.layout(0, 0, 1000, 1000)
        colours.findViewHolderForAdapterPosition(23)!!.itemView.findViewById<android.view.View>(R.id.R)!!.performClick()
        assertEquals(android.graphics.Color.parseColor("#FF2275FF"),
            (preview.findViewById<android.view.View>(R.id.U1)!!.background as android.graphics.drawable.ColorDrawable).color)
        tap(colourDialog.window!!.decorView, "Close")
        assertFalse(colourDialog.isShowing)

        // export: the file picker, one PDF page into the picked file, the saved list, the close
        preview.findViewById<android.view.View>(R.id.l4)!!.performClick()
        val create = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        val picked = Uri.parse("content://documents/table.pdf")
        val pdf = java.io.ByteArrayOutputStream()
        // Writes to the picked content URI land in pdf, so its bytes can be checked after export.
        shadowOf(app.contentResolver).registerOutputStream(picked, pdf)
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        // The output must begin with the PDF 1.4 header and a page marker.
        assertTrue(pdf.toString().startsWith("%PDF-1.4\n% page "))
        // After export, there must be one saved table whose first row keeps the copied picture
        // path, the free count must read -1, the success toast must show and the activity must be
        // finishing.
        val saved = MMKVUtils.getSaveBeans()
        assertEquals(1, saved.size)
        assertTrue(File(saved[0].beanList[0].tableBeanList[0].author!!).exists())
        assertEquals(-1, MMKVUtils.getFreeCount())
        assertEquals("PDF saved", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // Destroying the activity after the export leaves no draft behind.
        assertNull(MMKVUtils.getTempBean())
    }
}

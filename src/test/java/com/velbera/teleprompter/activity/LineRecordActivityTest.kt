/*
 * Checks the saved-scripts list. With empty storage it shows the empty-state view. Two scripts
 * saved through SharePreUtils fill the list. A row tap opens that script in the editor, and a
 * row's delete, once confirmed, removes the script from storage.
 */
package com.velbera.teleprompter.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.LineBean
import com.velbera.teleprompter.utils.SharePreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineRecordActivityTest {

    @Test
    fun savedScriptsOpenForEditingAndDeleteAfterConfirming() {
        val empty = Robolectric.buildActivity(LineRecordActivity::class.java).setup().get()
        // Built before anything is saved, so the list has no rows.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.N3)!!.visibility)

        SharePreUtils.saveLine(LineBean("First", "one", null).apply { id = 1 })
        SharePreUtils.saveLine(LineBean("Second", "two", null).apply { id = 2 })
        val activity = Robolectric.buildActivity(LineRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.Q2)!!
        // Raw ints used as measure specs have UNSPECIFIED mode. The layout pass binds the rows;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(1000, 5000)
        list.layout(0, 0, 1000, 5000)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(NewLineActivity::class.java.name, edit.component!!.className)
        // Saved as id 1 and then id 2, yet position 0 carries id 2, so the later-saved script is
        // listed first.
        assertEquals(2L, (edit.getSerializableExtra("lineBean") as LineBean).id)

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.C1)!!.performClick()
        val confirm = shownDialogWith(R.id.L3)
        confirm.findViewById<View>(R.id.L3)!!.performClick()
        idle()
        // Position 1 held id 1, so after the confirmed delete only id 2 is left.
        assertEquals(listOf(2L), SharePreUtils.getLineList().map { it.id })

        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }
}

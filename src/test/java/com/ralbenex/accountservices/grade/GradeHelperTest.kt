/*
 * Robolectric tests cover the rating prompt. With the stub server's rules, starting the SDK on an
 * activity shows GradeDialog. Tapping its like button opens the store page through a market URI,
 * closes the dialog and records a good-review click in GradeDataSource. The second test checks
 * that GradeHelper.shouldShowGrade follows the remote probability at its two ends, 0 and 100.
 */
package com.ralbenex.accountservices.grade

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class GradeHelperTest {

    @Test
    fun theRemoteRulesShowTheRatingDialogAndTheGoodReviewOpensTheStorePage() {
        StubServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // attach must come before start. The empty lambda ignores start's callback.
        AccountConfig.getInstance().attach(activity).start(activity, false) {}

        // the stand-in's rules: open, probability 100, shown after timeOn (2 s) on the top activity
        waitUntil("the rating dialog") { ShadowDialog.getLatestDialog() is GradeDialog }
        val dialog = ShadowDialog.getLatestDialog() as GradeDialog
        assertTrue(dialog.isShowing)
        // The like button's label is compared against the exact expected text.
        assertEquals("喜欢Teleprompter，去好评", dialog.binding.bgasTvLike.text.toString())

        // The good-review count is read before the tap and compared as a +1 delta, so the check
        // holds whatever the store already held.
        val counts = GradeDataSource()
        val goodReviews = counts.getGoodReviewClickCount()
        dialog.binding.bgasTvLike.performClick()
        var started: Intent? = null
        // waitUntil keeps idling until an activity start shows up, since the tap's handling may be
        // posted rather than immediate.
        waitUntil("the store page") { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("market://details?id=" + activity.packageName, started!!.data.toString())
        assertFalse(dialog.isShowing)

        // At least one show is expected, because earlier runs may already have counted some.
        assertTrue(counts.getShowGradeDialogCount() >= 1)
        assertEquals(goodReviews + 1, counts.getGoodReviewClickCount())
        // Once a good review is recorded, the data source no longer asks for the dialog.
        assertFalse(counts.shouldShowGradeDialog())
    }

    @Test
    fun theRemoteProbabilityDecides() {
        // Forcing the local flag on leaves the probability as the only deciding input: 0 gives
        // false and 100 gives true.
        GradeHelper.dataSource.setShowGradeDialog(true)
        assertFalse(GradeHelper.shouldShowGrade(GoodReputationBean(open = true, probability = 0)))
        assertTrue(GradeHelper.shouldShowGrade(GoodReputationBean(open = true, probability = 100)))
    }
}

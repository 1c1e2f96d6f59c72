/*
 * Calls AppRater.showRatingDialog directly, passing an editor over the "apprater" preferences, and
 * checks each button. No thanks and Rate set dontshowagain, Later stores nothing, and the buttons
 * dismiss the dialog. Rate first opens a market: URI. Once a browser is registered for the web URL
 * and activity checks are on, it falls back to the Play Store web page.
 */
package app.rating

import app.MainActivity
import com.example.app.R

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val preferences = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE)

    private fun show(): Dialog {
        AppRater.showRatingDialog(activity, preferences.edit())
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun showsTheDialogAndNoThanksStoresTheChoice() {
        val dialog = show()
        assertTrue(dialog.isShowing)
        // The fonts are expected to come from the assets/fonts folder, looked up by file name.
        val font = { name: String -> Typeface.createFromAsset(activity.assets, "fonts/$name.ttf") }
        assertEquals(font("Dosis-Regular"), dialog.findViewById<TextView>(R.id.rateMessage).typeface)
        val noThanks = dialog.findViewById<Button>(R.id.btnNoThanks)
        assertEquals(font("Dosis-Bold"), noThanks.typeface)
        assertEquals("No, thanks", noThanks.text)
        noThanks.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(preferences.getBoolean("dontshowagain", false))
    }

    @Test
    fun rateOpensTheMarketOrElseTheWebPage() {
        show().findViewById<Button>(R.id.btnRate).performClick()
        // With activity checks off, Robolectric records the market intent even though no activity
        // can handle it.
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(preferences.getBoolean("dontshowagain", false))

        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), browser)
        // With checks on, the market intent has no handler and cannot start, so the web URL
        // registered above must be the one that opens.
        shadowOf(activity.application).checkActivities(true)
        val dialog = show()
        dialog.findViewById<Button>(R.id.btnRate).performClick()
        assertEquals(web, shadowOf(activity).nextStartedActivity.data)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun laterOnlyDismisses() {
        val dialog = show()
        dialog.findViewById<Button>(R.id.btnLater).performClick()
        assertFalse(dialog.isShowing)
        // Later must leave the key absent, not set it to false.
        assertFalse(preferences.contains("dontshowagain"))
    }

    @Test
    fun notShownForAFinishingActivity() {
        activity.finish()
        // The null editor is never used, because a finishing activity gets no dialog.
        AppRater.showRatingDialog(activity, null)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}

/*
 * Checks AppRater's launch counting across repeated MainActivity launches. All launches in one
 * test share the "apprater" preferences, so the count builds up from one launch to the next.
 */
package app.rating

import app.MainActivity
import com.example.app.R

import android.content.Context
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppRaterTest {
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun fourthLaunchShowsTheRatingDialogAndCapsTheCount() {
        // The first three launches show no dialog, and the rating dialog first appears on the
        // fourth.
        repeat(3) { launch() }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<TextView>(R.id.rateMessage))
        // Four launches leave launch_count at 5, not 4, so showing the dialog changes the stored
        // count.
        assertEquals(5L, activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0L))
    }

    @Test
    fun noOwnDialogAfterTheUserDeclined() {
        repeat(4) { launch() }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnNoThanks).performClick()
        launch()
        // Only the dialog from the fourth launch was ever shown, and the launch after "No thanks"
        // adds none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}

/*
 * Drives LanguageDialog through MainActivity under Robolectric. Each test taps the activity's
 * button to open the dialog, builds rows straight from the list adapter, and checks what tapping
 * them stores in LocaleSettings. The tests cover the stored code, dismissal, the list's position,
 * the highlight on the current choice, and a recycled row view being bound to its new item.
 */
package app.language

import app.MainActivity
import app.rating.LocaleSettings
import com.example.app.R

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LanguageDialogTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val selected = activity.getColor(R.color.language_item_selected)

    private fun open(): LanguageDialog {
        // The button is the only child of the content view, so clicking it follows the same path
        // as a user's tap.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        return ShadowDialog.getLatestDialog() as LanguageDialog
    }

    /**
     * Builds the row through the adapter, so passing convertView tests view recycling.
     */
    private fun LanguageDialog.row(position: Int, convertView: View? = null): View {
        val list = findViewById<ListView>(R.id.lstList)
        return list.adapter.getView(position, convertView, list)
    }

    private fun View.button() = findViewById<Button>(R.id.btnLanguage)

    /**
     * This only works if the row button's background is a plain ColorDrawable, because the
     * highlight is checked through its color.
     */
    private fun View.color() = (button().background as ColorDrawable).color

    @Test
    fun tappingARowStoresItsCodeAndHighlightsItNextTime() {
        val dialog = open()
        // The list must hold 31 languages, with Spanish at index 25, for the checks that follow.
        assertEquals(31, dialog.findViewById<ListView>(R.id.lstList).adapter.count)
        val spanish = dialog.row(25)
        assertEquals("Spanish (Español)", spanish.button().text)
        spanish.button().performClick()
        assertEquals("es", LocaleSettings.getLanguage(activity))
        assertFalse(dialog.isShowing)
        val next = open()
        // Runs queued main-thread work so that the list has moved to the stored choice before
        // firstVisiblePosition is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(25, next.findViewById<ListView>(R.id.lstList).firstVisiblePosition)
        assertEquals(selected, next.row(25).color())
    }

    @Test
    fun closeDismissesWithoutStoring() {
        val dialog = open()
        dialog.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).contains("language"))
    }

    @Test
    fun aRecycledRowLosesTheHighlightAndReportsItsNewItem() {
        val dialog = open()
        // No choice is stored yet, so index 7 must be the row that matches the default-language
        // fallback.
        val english = dialog.row(7)
        assertEquals(selected, english.color())
        // Reusing the English view for index 0 must clear its highlight and bind its click to
        // Arabic.
        val arabic = dialog.row(0, english)
        assertEquals(activity.getColor(R.color.language_item_background), arabic.color())
        arabic.button().performClick()
        assertEquals("ar", LocaleSettings.getLanguage(activity))
    }
}

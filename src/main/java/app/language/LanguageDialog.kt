/*
 * Shows a dialog listing the app's selectable languages, with the stored language highlighted, and
 * saves the tapped language through LocaleSettings before closing. In onCreate the stored code is
 * read first, then the list is built, bound to a LanguageAdapter and scrolled to the current
 * entry. Each row is a single button. getView stores the row's LanguageItem in the button's tag,
 * and one shared click listener reads that tag back. selectedCode is shared between the adapter's
 * highlighting and scrollToSelected.
 */
package app.language

import app.rating.Colors
import app.rating.Fonts
import app.rating.Ids
import app.rating.Layouts
import app.rating.LocaleSettings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView

class LanguageDialog(private val context: Context) : Dialog(context), View.OnClickListener {
    private lateinit var adapter: LanguageAdapter
    /**
     * Holds the code read from LocaleSettings in onCreate. Until then it stays empty, so no row
     * matches it and none is highlighted.
     */
    private var selectedCode = ""
    /**
     * Every row button shares this listener. It relies on getView having put that row's
     * LanguageItem into the button tag, since the cast needs it; it then saves the code and closes
     * the dialog.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val item = view.tag as LanguageItem
        LocaleSettings.setLanguage(context, item.code)
        dismiss()
    }
    private lateinit var languages: ArrayList<LanguageItem>
    private lateinit var listView: ListView

    /**
     * Kept in the row view's tag so a recycled row reuses its button without another findViewById.
     */
    private class ContentViewHolder {
        var button: Button? = null
    }

    private inner class LanguageAdapter(
        context: Context,
        resource: Int,
        private val languages: ArrayList<LanguageItem>
    ) : ArrayAdapter<LanguageItem>(context, resource, languages) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val contentViewHolder: ContentViewHolder
            val view: View
            // A row is inflated only when no recycled view is given. The holder and click listener
            // are attached once here and kept whenever the row is reused.
            if (convertView == null) {
                view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(Layouts.languageItem, null)
                contentViewHolder = ContentViewHolder()
                contentViewHolder.button = view.findViewById<Button>(Ids.btnLanguage)
                contentViewHolder.button?.setOnClickListener(itemClickListener)
                view.tag = contentViewHolder
            } else {
                view = convertView
                contentViewHolder = convertView.tag as ContentViewHolder
            }
            // This binding runs on every call, for new and recycled rows alike. The tag is
            // replaced so the shared listener reads this row's item, not the one the row showed
            // before.
            val languageItem = languages[position]
            contentViewHolder.button?.tag = languageItem
            contentViewHolder.button?.typeface = Fonts.getTypeface("fonts/Dosis-Regular.ttf", context)
            contentViewHolder.button?.text = languageItem.name
            // The normal background is set first each time, because a recycled row may still carry
            // the highlight from an earlier position.
            contentViewHolder.button?.setBackgroundResource(Colors.languageItemBackground)
            // Highlight the currently selected language
            if (languageItem.code == selectedCode) {
                contentViewHolder.button?.setBackgroundResource(Colors.languageItemSelected)
            }
            return view
        }
    }

    /**
     * Searches linearly for the first item whose code equals selectedCode. With English stored it
     * stops at index 7 and calls setSelection(7); if no code matches, the list stays at its first
     * row.
     */
    private fun scrollToSelected() {
        try {
            for (i in languages.indices) {
                if (languages[i].code == selectedCode) {
                    listView.setSelection(i)
                    return
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setupAdapter() {
        try {
            adapter = LanguageAdapter(context, Layouts.languageItem, languages)
            listView.adapter = adapter
        } catch (unused: Exception) {
        }
    }

    /**
     * Builds a fresh list in display order. Each code is passed unchanged to LocaleSettings when
     * chosen and is matched against the stored code by plain string equality.
     */
    private fun populateLanguages() {
        languages = ArrayList()
        languages.add(LanguageItem("ar", "Arabic (العربية)"))
        languages.add(LanguageItem("bn", "Bengali (বাংলা)"))
        languages.add(LanguageItem("cns", "Chinese - Simplified (简体中文)"))
        languages.add(LanguageItem("cnt", "Chinese - Traditional (繁体中文)"))
        languages.add(LanguageItem("cs", "Czech (Čeština)"))
        languages.add(LanguageItem("da", "Danish (Dansk)"))
        languages.add(LanguageItem("nl", "Dutch (Nederlands)"))
        languages.add(LanguageItem("en", "English"))
        languages.add(LanguageItem("fi", "Finnish (Suomi)"))
        languages.add(LanguageItem("fr", "French (Français)"))
        languages.add(LanguageItem("de", "German (Deutsch)"))
        languages.add(LanguageItem("gr", "Greek (Ελληνικά)"))
        languages.add(LanguageItem("he", "Hebrew (עִברִית)"))
        languages.add(LanguageItem("hi", "Hindi (हिन्दी)"))
        languages.add(LanguageItem("hu", "Hungarian (Magyar)"))
        languages.add(LanguageItem("id", "Indonesian (Bahasa Indonesia)"))
        languages.add(LanguageItem("it", "Italian (Italiano)"))
        languages.add(LanguageItem("ja", "Japanese (日本語)"))
        languages.add(LanguageItem("ko", "Korean (한국어)"))
        languages.add(LanguageItem("ms", "Malay (Bahasa Melayu)"))
        languages.add(LanguageItem("nb", "Norwegian (Norsk)"))
        languages.add(LanguageItem("po", "Polish (Polski)"))
        languages.add(LanguageItem("pt", "Portuguese (Português)"))
        languages.add(LanguageItem("ro", "Romanian (Română)"))
        languages.add(LanguageItem("ru", "Russian (Русский)"))
        languages.add(LanguageItem("es", "Spanish (Español)"))
        languages.add(LanguageItem("sv", "Swedish (Svenska)"))
        languages.add(LanguageItem("th", "Thai (ไทย)"))
        languages.add(LanguageItem("tr", "Turkish (Türk)"))
        languages.add(LanguageItem("uk", "Ukrainian (українська мова)"))
        languages.add(LanguageItem("vi", "Vietnamese (Tiếng Việt)"))
    }

    /**
     * Only the close button is registered with this listener, so any other id is ignored.
     */
    override fun onClick(view: View?) {
        if (view?.id == Ids.btnClose) {
            dismiss()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(Layouts.languageDialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Order matters here. The stored code must be read before rows are bound, and the list
        // view must be found and the list filled before setupAdapter and scrollToSelected use
        // them.
        selectedCode = LocaleSettings.getLanguage(context)
        listView = findViewById<ListView>(Ids.lstList)
        findViewById<ImageButton>(Ids.btnClose).setOnClickListener(this)
        populateLanguages()
        setupAdapter()
        scrollToSelected()
    }
}

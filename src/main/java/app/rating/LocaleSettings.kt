/*
 * Stores the chosen code under the "language" key of the private "settings" preferences, opening
 * that file by name on every call.
 */
package app.rating

import android.content.Context
import java.util.Locale

/**
 * Keeps the language code chosen in LanguageDialog; until one is chosen, the device's language.
 */
object LocaleSettings {
    fun getLanguage(context: Context): String =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", null) ?: Locale.getDefault().language

    fun setLanguage(context: Context, code: String) {
        // commit() writes to disk before it returns, so it blocks the calling thread.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", code).commit()
    }
}

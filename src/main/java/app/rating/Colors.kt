/*
 * Collects the color resource ids used for language list rows.
 */
package app.rating

import com.example.app.R

object Colors {
    val languageItemBackground = R.color.language_item_background
    val languageItemSelected = R.color.language_item_selected
}

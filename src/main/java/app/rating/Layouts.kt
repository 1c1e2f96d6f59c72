/*
 * Names the layout resources for the rating dialog, the language dialog and its rows.
 */
package app.rating

import com.example.app.R

object Layouts {
    val rateDialog = R.layout.rate_dialog
    val languageDialog = R.layout.language_dialog
    val languageItem = R.layout.language_item
}

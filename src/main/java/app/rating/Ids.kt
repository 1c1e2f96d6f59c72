/*
 * Gathers the view ids used by the rating dialog, the language dialog and its rows.
 */
package app.rating

import com.example.app.R

object Ids {
    val rateLayout = R.id.rateLayout
    val rateMessage = R.id.rateMessage
    val btnRate = R.id.btnRate
    val btnLater = R.id.btnLater
    val btnNoThanks = R.id.btnNoThanks
    val lstList = R.id.lstList
    val btnClose = R.id.btnClose
    val btnLanguage = R.id.btnLanguage
}

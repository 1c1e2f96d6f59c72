/*
 * Names the CustomDialog style resource for use from code.
 */
package app.rating

import com.example.app.R

object Themes {
    val customDialog = R.style.CustomDialog
}

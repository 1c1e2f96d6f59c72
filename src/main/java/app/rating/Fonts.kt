/*
 * Loads a Typeface from the given path inside the app's assets.
 */
package app.rating

import android.content.Context
import android.graphics.Typeface

object Fonts {
    fun getTypeface(path: String, context: Context): Typeface = Typeface.createFromAsset(context.assets, path)
}

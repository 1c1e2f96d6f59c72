// Stand-in for the app store's in-app review service: makes the review manager.
package a2

import android.content.Context

object d_2 {
    fun a(context: Context): c_2 = c_2(context)
}

// Stand-in for the app store's in-app review service: a review flow is had only where the store
// app is installed; launching it shows nothing here.
package a2

import Z1.i_2
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class c_2(private val context: Context) {
    fun a(): i_2<b_2> =
        try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            i_2(true, b_2())
        } catch (e: PackageManager.NameNotFoundException) {
            i_2(false, null)
        }

    fun b(activity: Activity, info: b_2): i_2<Unit> = i_2(true, Unit)
}

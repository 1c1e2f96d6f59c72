/*
 * Counts app launches in the private preferences file "apprater" and, once the count reaches four,
 * asks the Play in-app review API for a review flow on every later launch. requestReview creates a
 * ReviewManager, and its completion callback either launches the review flow or, if the request
 * failed, shows a custom rating dialog unless "dontshowagain" is set. The dialog's rate and
 * no-thanks buttons set that flag through the editor passed in. The later button only dismisses,
 * so the fallback dialog can come back after another failed request.
 */
package app.rating

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

object AppRater {
    private const val launchThreshold: Int = 4
    private const val playStorePackage = "com.example.app"

    fun countLaunch(mContext: Activity) {
        val sharedPreferences = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Example: the first three launches store 1, 2 and 3. The fourth computes 4, stores 5 and
        // requests a review. Every launch after that reads 5, computes 6, stores 5 again and
        // requests again.
        var count = sharedPreferences.getLong("launch_count", 0L) + 1L
        // The stored count is capped just above the threshold
        if (count >= launchThreshold) {
            count = (launchThreshold + 1).toLong()
        }
        editor.putLong("launch_count", count)
        if (count >= launchThreshold) {
            requestReview(mContext)
        }
        // The count is committed after the review request has started. The request itself
        // completes later, through its listener.
        editor.commit()
    }

    fun requestReview(activity: Activity?) {
        // The !! operator throws on a null activity, so callers must pass a live Activity.
        val manager: ReviewManager = ReviewManagerFactory.create(activity!!.applicationContext)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task -> onReviewFlowReady(manager, activity, task) }
    }

    /**
     * Runs when the review request task completes. On success, the ReviewInfo goes straight to
     * launchReviewFlow for the same activity.
     */
    private fun onReviewFlowReady(manager: ReviewManager, activity: Activity, request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            val reviewInfo = request.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { task -> onReviewFlowDone(task) }
        } else {
            // Fall back to the app's own rating dialog
            val sharedPreferences = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE)
            if (!sharedPreferences.getBoolean("dontshowagain", false)) {
                // The editor is committed right away, before any button is tapped. Each button
                // that sets the flag commits again on its own.
                val editor = sharedPreferences.edit()
                showRatingDialog(activity, editor)
                editor.commit()
            }
        }
    }

    private fun onReviewFlowDone(task: Task<*>) {
    }

    fun showRatingDialog(mContext: Activity, editor: SharedPreferences.Editor?) {
        try {
            val dialog = Dialog(mContext, Themes.customDialog)
            dialog.setContentView(Layouts.rateDialog)
            // Fixes the dialog layout height at 240 dp, converted to pixels for this device.
            dialog.findViewById<RelativeLayout>(Ids.rateLayout).layoutParams.height = Dimens.dpToPx(mContext, 240)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val message = dialog.findViewById<TextView>(Ids.rateMessage)
            message.typeface = Fonts.getTypeface("fonts/Dosis-Regular.ttf", mContext)
            val button = dialog.findViewById<Button>(Ids.btnRate)
            button.typeface = Fonts.getTypeface("fonts/Dosis-Bold.ttf", mContext)
            button.setOnClickListener { view -> AppRater.onRateClicked(editor, mContext, dialog, view) }
            val laterButton = dialog.findViewById<Button>(Ids.btnLater)
            laterButton.typeface = Fonts.getTypeface("fonts/Dosis-Bold.ttf", mContext)
            laterButton.setOnClickListener { view -> AppRater.onLaterClicked(dialog, view) }
            val noThanksButton = dialog.findViewById<Button>(Ids.btnNoThanks)
            noThanksButton.typeface = Fonts.getTypeface("fonts/Dosis-Bold.ttf", mContext)
            noThanksButton.text = "No, thanks"
            noThanksButton.setOnClickListener { view -> AppRater.onNoThanksClicked(editor, dialog, view) }
            // The dialog is shown only while the activity is not finishing. Any exception during
            // setup is caught, and then no dialog appears.
            if (!mContext.isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With a null editor the flag is not saved, so the fallback dialog can appear again.
     */
    private fun onRateClicked(editor: SharedPreferences.Editor?, mContext: Activity, dialog: Dialog, view: View) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true)
            editor.commit()
        }
        try {
            // Tries the Play Store app's market scheme first. If no activity handles it, the same
            // listing opens through the https store address.
            mContext.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AppRater.playStorePackage)))
        } catch (e: ActivityNotFoundException) {
            mContext.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + AppRater.playStorePackage)
                )
            )
        }
        dialog.dismiss()
    }

    private fun onLaterClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onNoThanksClicked(editor: SharedPreferences.Editor?, dialog: Dialog, view: View) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true)
            editor.commit()
        }
        dialog.dismiss()
    }
}

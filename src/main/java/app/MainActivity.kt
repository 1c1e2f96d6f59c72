/*
 * Shows a single button that opens LanguageDialog, then counts each launch through
 * AppRater.countLaunch after the content view is set.
 */
package app

import app.language.LanguageDialog
import app.rating.AppRater
import com.example.app.R

import android.app.Activity
import android.os.Bundle
import android.widget.Button

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val button = Button(this)
        button.setText(R.string.language)
        button.setOnClickListener { LanguageDialog(this).show() }
        setContentView(button)
        AppRater.countLaunch(this)
    }
}

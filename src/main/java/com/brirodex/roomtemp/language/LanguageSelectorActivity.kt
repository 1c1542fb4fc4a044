/*
 * Builds one radio button per entry of the fixed language list inside a RadioGroup, checks the one
 * matching the stored language code, and routes each tap to a choose function the caller passes
 * in. onCreate passes a SelectorFunction as that function and hands the Done view's click to a
 * ClickListener.
 */
package com.brirodex.roomtemp.language

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.feedback.ClickListener
import app.seq.SelectorFunction
import app.util.AppSettings
import base.BaseActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.Language

/** Lists the languages the app offers; a choice is stored at once, and Done returns to the main screen in it. */
class LanguageSelectorActivity : BaseActivity() {

    companion object {
        /**
         * The list order is the button order on screen.
         */
        val languages = listOf(
            Language("English", "en", "US"),
            Language("Deutsch", "de", "DE"),
            Language("Español", "es", "ES"),
            Language("Français", "fr", "FR"),
            Language("Italiano", "it", "IT"),
            Language("Português", "pt", "BR")
        )

        fun showLanguages(group: RadioGroup, choose: (Language) -> Unit) {
            val current = AppSettings.getInstance().languageCode
            for (language in languages) {
                val button = RadioButton(group.context)
                // The generated id lets the RadioGroup track the button and lets check select it.
                button.id = View.generateViewId()
                button.text = language.name
                group.addView(button)
                // countryCode holds the language code here, so a stored "de" checks Deutsch, and a
                // stored code missing from the list checks nothing.
                if (language.countryCode == current) {
                    group.check(button.id)
                }
                // Every tap calls choose, including a tap on the button that is already checked.
                button.setOnClickListener { choose(language) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selector)
        val selector = SelectorFunction(this)
        showLanguages(requireViewById(R.id.language_group)) { selector.invoke(it) }
        requireViewById<View>(R.id.language_done).setOnClickListener(ClickListener(8, this))
    }
}

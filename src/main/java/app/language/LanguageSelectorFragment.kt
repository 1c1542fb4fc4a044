/*
 * Inflates activity_language_selector and fills language_group through LanguageSelectorActivity's
 * static showLanguages, passing each pick to a SelectorFunction built with 5. The done button gets
 * a ClickListener built with 9 and this fragment. languageListener holds the host from onAttach
 * until onDetach, but only when the host implements OnLanguageSelectClickListener.
 */
package app.language

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.feedback.ClickListener
import app.seq.SelectorFunction
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.language.LanguageSelectorActivity

/** The last onboarding page: the chosen language is stored, and its button ends the onboarding. */
class LanguageSelectorFragment : Fragment() {
    /**
     * Typed as Any; stays null when the host does not implement the interface.
     */
    var languageListener: Any? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnLanguageSelectClickListener) {
            languageListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_language_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val selector = SelectorFunction(5)
        LanguageSelectorActivity.showLanguages(view.requireViewById(R.id.language_group)) { selector.invoke(it) }
        view.requireViewById<View>(R.id.language_done).setOnClickListener(ClickListener(9, this))
    }

    override fun onDetach() {
        languageListener = null
    }
}

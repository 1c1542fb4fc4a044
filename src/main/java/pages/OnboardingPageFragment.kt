/*
 * Shows one onboarding page built from string resource ids and wires its button to a ClickListener
 * of the given kind. While attached, the page keeps the host as buttonListener if the host
 * implements OnboardButtonClickListener. Because every constructor value has a default, Kotlin
 * also gives the class the no-argument constructor the system uses to recreate it, and a recreated
 * page comes back with these defaults.
 */
package pages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.feedback.ClickListener
import buttons.OnboardButtonClickListener
import com.brirodex.roomtemp.R

/**
 * An onboarding page with a title, a text and a button handled by ClickListener of the given kind. By default it is the page
 * before the premium offer's page, whose button goes to page 4.
 */
open class OnboardingPageFragment(
    private val title: Int = R.string.onboard_widgets_title,
    private val text: Int = R.string.onboard_widgets_text,
    private val clickKind: Int = 12
) : Fragment() {
    var buttonListener: OnboardButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves buttonListener null when the host does not implement the interface.
        buttonListener = context as? OnboardButtonClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.onboarding_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.page_title).setText(title)
        view.requireViewById<TextView>(R.id.page_text).setText(text)
        view.requireViewById<View>(R.id.page_button).setOnClickListener(ClickListener(clickKind, this))
    }

    override fun onDetach() {
        buttonListener = null
    }
}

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

/** The onboarding page that offers premium; its button opens the premium screen (page 5). */
class OnboardingPageOwnerO : Fragment() {
    var buttonListener: OnboardButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        buttonListener = context as? OnboardButtonClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.onboarding_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.page_title).setText(R.string.onboard_premium_title)
        view.requireViewById<TextView>(R.id.page_text).setText(R.string.onboard_premium_text)
        view.requireViewById<View>(R.id.page_button).setOnClickListener(ClickListener(13, this))
    }

    override fun onDetach() {
        buttonListener = null
    }
}

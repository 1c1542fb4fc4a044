/*
 * Shows one onboarding intro page whose background image, front icon, title and subtitle come from
 * the fragment arguments read in onCreate. onCreateView inflates the layout, checks that each
 * required child view exists and keeps eight of them in an IntroItemBinding. onViewCreated then
 * loads both images with Glide, sets the two texts and gives each button an IntroButtonClick
 * tagged 0 or 1. The binding lives only from onCreateView to onDestroyView. The host must
 * implement OnboardingItemClickListener; onAttach rejects any other host, and onDetach clears the
 * listener.
 */
package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings as ViewFinder
import com.bumptech.glide.Glide
import introbinding.IntroItemBinding
import pages.OnboardingItemClickListener

class IntroItemFragment : Fragment() {

    /**
     * Drawable resource id that Glide loads into the background image; Bundle.getInt gives 0 when
     * the argument key is absent.
     */
    var bgRes: Int = 0
    var frontIcon: Int = 0
    /**
     * Bundle.getString gives null when the key is absent, and the TextView then shows empty text.
     */
    var title: String? = null
    var subTitle: String? = null
    var buttonPosition: Int = 0
    /**
     * Set only in onAttach, so it is non-null while the fragment is attached.
     */
    var listener: OnboardingItemClickListener? = null
    /**
     * Built in onCreateView and cleared in onDestroyView; onViewCreated dereferences it with !!,
     * so it must not be touched outside that window.
     */
    var binding: IntroItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments is null every field keeps its default of 0 or null.
        arguments?.let {
            bgRes = it.getInt("intro_bg")
            frontIcon = it.getInt("intro_front_icon")
            title = it.getString("intro_title")
            subTitle = it.getString("intro_sub_title")
            buttonPosition = it.getInt("intro_btn_position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131492942, container, false)
        // Every required child must be present; the id of the first missing one goes into the error
        var missingId = 2131296464
        // Some children, like this LinearLayout, both Guidelines and one TextView, are only
        // checked for presence and are not kept in the binding.
        if ((ViewFinder.findChildViewById(view, 2131296464) as LinearLayout?) != null) {
            missingId = 2131296730
            if ((ViewFinder.findChildViewById(view, 2131296730) as Guideline?) != null) {
                missingId = 2131296731
                if ((ViewFinder.findChildViewById(view, 2131296731) as Guideline?) != null) {
                    missingId = 2131296785
                    val firstImage = ViewFinder.findChildViewById(view, 2131296785) as ImageView?
                    if (firstImage != null) {
                        missingId = 2131296814
                        val secondImage = ViewFinder.findChildViewById(view, 2131296814) as ImageView?
                        if (secondImage != null) {
                            missingId = 2131296815
                            val firstText = ViewFinder.findChildViewById(view, 2131296815) as TextView?
                            if (firstText != null) {
                                missingId = 2131296816
                                val secondText = ViewFinder.findChildViewById(view, 2131296816) as TextView?
                                if (secondText != null) {
                                    missingId = 2131296917
                                    val firstButton =
                                        ViewFinder.findChildViewById(view, 2131296917) as AppCompatButton?
                                    if (firstButton != null) {
                                        missingId = 2131296980
                                        val secondButton =
                                            ViewFinder.findChildViewById(view, 2131296980) as AppCompatButton?
                                        if (secondButton != null) {
                                            missingId = 2131297087
                                            if ((ViewFinder.findChildViewById(view, 2131297087) as TextView?) != null) {
                                                missingId = 2131297251
                                                val lineView = ViewFinder.findChildViewById(view, 2131297251) as View?
                                                if (lineView != null) {
                                                    // The root must be a ConstraintLayout; any other
                                                    // root type makes this cast throw
                                                    // ClassCastException.
                                                    val layout = view as ConstraintLayout
                                                    // Unlike the other checks, this id is written to
                                                    // missingId only after its lookup fails, which gives
                                                    // the same error text.
                                                    if ((ViewFinder.findChildViewById(view, 2131297370) as LinearLayout?) != null) {
                                                        // The binding keeps the root, both images, both
                                                        // texts, both buttons and the line view for
                                                        // onViewCreated.
                                                        binding = IntroItemBinding(
                                                            layout, firstImage, secondImage, firstText, secondText,
                                                            firstButton, secondButton, lineView
                                                        )
                                                        return layout
                                                    }
                                                    missingId = 2131297370
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the error message from the resource name of the missing id, so the crash names
        // the absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy while the fragment may still exist,
        // for example on the back stack.
        binding = null
    }

    /**
     * The listener lives from onAttach to here, so a view created again while attached still
     * reaches the host.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the fragment is destroyed.
        Glide.with(this).asBitmap().load(bgRes)
            .into(binding!!.bgImage as ImageView)

        // set front bg icon resource
        Glide.with(this).asBitmap().load(frontIcon)
            .into(binding!!.frontIconImage as ImageView)

        (binding!!.titleText as TextView).setText(title)
        (binding!!.subTitleText as TextView).setText(subTitle)

        (binding!!.primaryButton as AppCompatButton).setOnClickListener(IntroButtonClick(this, 0))
        (binding!!.secondaryButton as AppCompatButton).setOnClickListener(IntroButtonClick(this, 1))

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails right at attach time instead of at
        // the first click.
        if (context is OnboardingItemClickListener) {
            this.listener = context
        } else {
            throw ClassCastException("$context must implement OnboardingItemClickListener")
        }
    }
}

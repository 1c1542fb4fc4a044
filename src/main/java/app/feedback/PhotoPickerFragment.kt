package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import bindings.BindingHolder
import ui.BaseFragment
import views.ViewFinder

/**
 * Offers media, document and cancel choices. Each choice closes the fragment, and the first two
 * notify listener first.
 */
class PhotoPickerFragment : BaseFragment() {
    var binding: BindingHolder? = null
    var listener: PhotoPickerListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(2131492936, container, false)
        val root = view as FrameLayout
        // Each required child is looked up in turn; the id that failed is reported
        var missingId = 2131296532
        val cancelBtn = ViewFinder.findChildViewById(view, 2131296532) as ImageView?
        if (cancelBtn != null) {
            missingId = 2131296586
            val attachBtn = ViewFinder.findChildViewById(view, 2131296586) as FrameLayout?
            if (attachBtn != null) {
                missingId = 2131296721
                val mediaPickerBtn = ViewFinder.findChildViewById(view, 2131296721) as FrameLayout?
                if (mediaPickerBtn != null) {
                    missingId = 2131296919
                    if (ViewFinder.findChildViewById(view, 2131296919) as ImageView? != null) {
                        missingId = 2131297166
                        if (ViewFinder.findChildViewById(view, 2131297166) as CardView? != null) {
                            missingId = 2131297361
                            if (ViewFinder.findChildViewById(view, 2131297361) as AppCompatTextView? != null) {
                                // All six views must exist, but only the root, cancel, attach and
                                // media picker views are kept.
                                binding = BindingHolder(root, root, cancelBtn, attachBtn, mediaPickerBtn, 22)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the last lookup tried, so the message names the first view
        // that was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A fresh instance starts with listener null, and nothing here assigns it. So a restored
     * fragment closes itself instead of wiring clicks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup button click listeners

        if(savedInstanceState==null) {
            (binding!!.mediaPickerBtn as FrameLayout).setOnClickListener {
                // The sheet still closes when no listener is set.
                listener?.onMediaPickerClicked()
                dismiss()
            }

            (binding!!.attachBtn as FrameLayout).setOnClickListener {
                listener?.onDocumentPickerClicked()
                dismiss()
            }

            (binding!!.cancelBtn as ImageView).setOnClickListener {
                dismiss()
            }
        }else{
            dismissInternal(false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped along with the view. Any binding!! between here and the next onCreateView
        // throws.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops holding its host after detaching.
        listener = null
    }
}

/*
 * Collects tags, free text and picked photos and hands them to a mail app through an e-mail
 * intent. Listeners for close, add photo and send, a text watcher, and one tag listener per chip
 * each receive this activity and a mode number. sendFeedbackEmail reads feedBackTags, the text
 * field and imageUris when it runs, so their contents at that moment are what gets sent. imageUris
 * is also the list given to the photo adapter.
 */
package com.brirodex.roomtemp.review

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.edgetoedge.EdgeToEdgeHelper
import app.feedback.FeedbackActivityCallback
import app.feedback.FeedbackClickListener
import app.feedback.FeedbackResultCallback
import app.feedback.FeedbackTagListener
import app.feedback.MultiTypeAdapter
import app.feedback.SearchTextWatcher
import base.BaseActivity
import com.brirodex.roomtemp.R

/**
 * Feedback form: tags, a text of at least 5 characters or a photo, sent as an e-mail.
 */
class FeedbackActivity : BaseActivity() {
    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }

    lateinit var feedbackEditText: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var imageView: View
    lateinit var sendButton: View
    lateinit var photoAdapter: MultiTypeAdapter
    /**
     * Passed to the photo adapter in onCreate. sendFeedbackEmail picks the intent action and the
     * stream extra from its size.
     */
    val imageUris = ArrayList<Uri>()
    /**
     * Joined in iteration order for the mail's Tags line. When it is empty the line is left out.
     */
    val feedBackTags: MutableCollection<String> = ArrayList()

    /**
     * Both launchers are registered while the activity is constructed, because
     * registerForActivityResult must run before the activity reaches STARTED. Each result goes to
     * a FeedbackResultCallback with its own mode.
     */
    val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), FeedbackResultCallback(this, 1))
    val emailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FeedbackResultCallback(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        setContentView(R.layout.activity_feedback)
        // The non-null assertions throw at once if the layout lacks one of these views, instead of
        // failing later on first use.
        feedbackEditText = findViewById<EditText>(R.id.feedback_text)!!
        recyclerView = findViewById<RecyclerView>(R.id.feedback_photos)!!
        imageView = findViewById<View>(R.id.feedback_add_photo)!!
        sendButton = findViewById<View>(R.id.feedback_send)!!

        findViewById<View>(R.id.feedback_close)!!.setOnClickListener(FeedbackClickListener(this, 0))
        imageView.setOnClickListener(FeedbackClickListener(this, 1))
        sendButton.setOnClickListener(FeedbackClickListener(this, 2))
        // Send starts disabled because the form starts with no text and no photo.
        sendButton.isEnabled = false
        feedbackEditText.addTextChangedListener(SearchTextWatcher(this, 0))

        // The tag order gives each chip its FeedbackTagListener mode.
        listOf(R.id.tag_not_working, R.id.tag_not_accurate, R.id.tag_app_close, R.id.tag_suggestion, R.id.tag_others)
            .forEachIndexed { mode, id ->
                findViewById<CompoundButton>(id)!!.setOnCheckedChangeListener(FeedbackTagListener(this, mode))
            }

        // The add cell opens the picker (callback 0); a removal reports the photo count (callback 1).
        @Suppress("UNCHECKED_CAST")
        photoAdapter = MultiTypeAdapter(
            imageUris,
            FeedbackActivityCallback(this, 0) as (Boolean) -> Unit,
            FeedbackActivityCallback(this, 1) as (Boolean) -> Unit
        )
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = photoAdapter
    }

    fun sendFeedbackEmail() {
        // With tags "A" and "B" and the text "Hi", the body is "Tags: A, B", a blank line, then
        // "Hi". With no tags the body is just the text.
        val body = StringBuilder()
        if (feedBackTags.isNotEmpty()) {
            body.append("Tags: ").append(feedBackTags.joinToString(", ")).append("\n\n")
        }
        body.append(feedbackEditText.text.toString())
        // No photo or one photo uses ACTION_SEND with a single stream extra. Two or more photos
        // need ACTION_SEND_MULTIPLE with an ArrayList of URIs.
        val intent = Intent(if (imageUris.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
        // This MIME type limits the receivers to apps that accept mail messages.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
        intent.putExtra(Intent.EXTRA_TEXT, body.toString())
        if (imageUris.size == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
        } else if (imageUris.size > 1) {
            // The ArrayList constructor copies the list, so later changes to imageUris do not
            // reach the intent.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Uri>(imageUris))
        }
        // Lets the receiving app read the attached content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The result goes to FeedbackResultCallback mode 0.
        emailLauncher.launch(intent)
    }
}

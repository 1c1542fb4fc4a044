/*
 * Click listener tied to one item position, with mode choosing which owner it serves. Mode 0
 * deletes that row from a MultiTypeAdapter, reports the removal and the shifted rows, then passes
 * the new row count to the adapter's langCode callback so the feedback screen can swap its list
 * and placeholder. Mode 1 fills the rate dialog's stars up to the clicked one, stores a rating
 * counted from 1 and chooses the title, image and button text for it. Any other mode passes the
 * clicked entry of a PredictionAdapter to its handler.
 */
package app.feedback

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.location.PredictionAdapter
import app.wallpaper.ui.WallpaperActionHandler
import com.brirodex.roomtemp.R.drawable
import com.brirodex.roomtemp.R.string

class ItemClickHandler(
    val owner: Any,
    val position: Int,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val adapter = owner as MultiTypeAdapter
                (adapter.items as ArrayList<*>).removeAt(position)
                // Rows after position move up by one; the range change asks the adapter to rebind
                // them, so a listener still holding an old position would otherwise act on the
                // wrong row.
                adapter.notifyItemRemoved(position)
                adapter.notifyItemRangeChanged(position, adapter.itemCount)
                (adapter.langCode as FeedbackActivityCallback).invoke((adapter.items as ArrayList<*>).size)
            }

            1 -> {
                val fragment = owner as RateAppDialogFragment
                // Clicking the third star (position 2) shows full stars at indices 0, 1 and 2 and
                // empty stars at every later index.
                for ((index, star) in fragment.emptyStars.withIndex()) {
                    val starView = star as AppCompatImageView
                    if (index <= position) {
                        starView.setImageResource(drawable._fullstar)
                    } else {
                        starView.setImageResource(drawable._emptystart)
                    }
                }
                // Only the fifth star (position 4) hides the hint views. Every other rating
                // shows them.
                if (position == 4) {
                    (fragment.binding!!.hintIcon as AppCompatImageView).visibility = View.GONE
                    (fragment.binding!!.hintText as AppCompatTextView).visibility = View.GONE
                    (fragment.binding!!.hintArrow as AppCompatImageView).visibility = View.GONE
                } else {
                    (fragment.binding!!.hintIcon as AppCompatImageView).visibility = View.VISIBLE
                    (fragment.binding!!.hintText as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.binding!!.hintArrow as AppCompatImageView).visibility = View.VISIBLE
                }
                // Position counts from 0, so the third star gives rating 3.
                fragment.rating = position + 1
                // Ratings 2 and 3 share the okay title and 4 and 5 share the great title. Only 5
                // uses the store button text, matching the hidden hint above. A rating outside 1–5
                // matches no branch and leaves the view as it was.
                when (fragment.rating) {
                    1 -> {
                        fragment.updateRatingView(
                            fragment.getString(string.one_star_title),
                            drawable.zeroone,
                            fragment.getString(string.rate_subtitle),
                            fragment.getString(string.rate_button_feedback),
                        )
                    }

                    2 ->
                        fragment.updateRatingView(
                            fragment.getString(string.rate_title_okay),
                            drawable.zerotwo,
                            fragment.getString(string.rate_subtitle),
                            fragment.getString(string.rate_button_feedback),
                        )

                    3 ->
                        fragment.updateRatingView(
                            fragment.getString(string.rate_title_okay),
                            drawable.zerothree,
                            fragment.getString(string.rate_subtitle),
                            fragment.getString(string.rate_button_feedback),
                        )

                    4 -> {
                        fragment.updateRatingView(
                            fragment.getString(string.rate_title_great),
                            drawable.zerofour,
                            fragment.getString(string.rate_subtitle),
                            fragment.getString(string.rate_button_feedback),
                        )
                    }

                    5 -> {
                        fragment.updateRatingView(
                            fragment.getString(string.rate_title_great),
                            drawable.zerofive,
                            fragment.getString(string.rate_subtitle),
                            fragment.getString(string.rate_button_store),
                        )
                    }
                }
            }

            else -> {
                // Hands the entry at position in adapter.items to the adapter's handler.
                val adapter = owner as PredictionAdapter
                (adapter.handler as WallpaperActionHandler).invoke(
                    adapter.items[position],
                )
            }
        }
    }

}

/*
 * Holds the add item's image view, looked up once when the holder is created.
 */
package app.feedback

import android.view.View
import android.widget.ImageView
import com.brirodex.roomtemp.R
import recyclerview.ItemViewHolder

class AddImageViewHolder(itemView: View): ItemViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById<ImageView>(R.id.imageViewAdd)!!
}

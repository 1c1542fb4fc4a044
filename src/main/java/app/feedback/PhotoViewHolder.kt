/*
 * Looks up both image views of a photo row once; the adapter shows the URI in secondImage and
 * listens for clicks on firstImage.
 */
package app.feedback

import android.view.View
import android.widget.ImageView
import com.brirodex.roomtemp.R
import recyclerview.ItemViewHolder

class PhotoViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val firstImage: ImageView = itemView.findViewById<ImageView>(R.id.imageView)!!
    val secondImage: ImageView = itemView.findViewById<ImageView>(R.id.imageView2)!!
}

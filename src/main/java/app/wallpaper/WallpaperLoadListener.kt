/*
 * Glide listener for one wallpaper grid cell. However the load ends, the cell's progress bar is
 * hidden. Only a successful load also sets the crown icon, which is shown unless the settings say
 * the user is premium.
 */
package app.wallpaper

import android.graphics.drawable.Drawable
import android.view.View
import app.util.AppSettings
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Hides a grid cell's spinner once its picture is loaded, and marks the picture as premium for a
 * user without premium.
 */
class WallpaperLoadListener(private val holder: WallpaperHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.binding.progressBar.visibility = View.GONE
        // Returning false lets Glide pass the failure on to the target, so any error drawable the
        // request set is still shown.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        holder.binding.progressBar.visibility = View.GONE
        // Premium is read when the load finishes, so a cell loaded before a purchase keeps its
        // crown until it loads again.
        holder.binding.crownIcon.visibility = if (AppSettings.getInstance().isPremium) View.GONE else View.VISIBLE
        // False lets Glide put the drawable into the target itself.
        return false
    }
}

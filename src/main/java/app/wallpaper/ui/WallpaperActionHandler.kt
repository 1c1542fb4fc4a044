/*
 * A one-argument callback for WallpaperFragment whose behaviour is chosen by kind: 0 puts a loaded
 * bitmap in the preview, and any other value treats the argument as a tapped wallpaper item.
 */
package app.wallpaper.ui

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.WallpaperResponse
import com.brirodex.roomtemp.premium.PremiumActivity

class WallpaperActionHandler(
    private val fragment: WallpaperFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // 0: handleMainWallpaperPreview
            0 -> {
                // A null bitmap shows the placeholder drawable instead.
                val bitmap = value as Bitmap?
                if (bitmap != null){
                    fragment.binding.wallpaperPreview.setImageBitmap(bitmap)
                } else {
                    fragment.binding.wallpaperPreview.setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.image_placeholder)
                    )
                }
            }
            // otherwise: handleWallpaperItemClick
            else -> {
                val wallpaper = value as WallpaperResponse
                // A missing HD address becomes an empty string, which applyWallpaper answers with
                // only an error toast.
                fragment.selectedImgUrl = wallpaper.wallpaperHd ?: ""
                if (fragment.isPremiumUser){
                    fragment.applyWallpaper(fragment.selectedImgUrl)
                } else {
                    val intent = PremiumActivity.createIntent(fragment.requireActivity())
                    fragment.wallpaperPickerLauncher.launch(intent)
                }
            }
        }
    }
}

package databinding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of the wallpaper screen's layout (R.layout.fragment_wallpaper) that WallpaperFragment uses.
 */
class FragmentWallpaperBinding(
    val root: ConstraintLayout,
    val backButton: AppCompatImageView,
    val wallpaperPreview: ImageView,
    val wallpaperList: RecyclerView,
)

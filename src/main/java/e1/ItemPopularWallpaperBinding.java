/*
 * Holds the views of one wallpaper grid cell (image, loading spinner and crown icon) together with
 * a kind number fixed at construction.
 */
package e1;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of a wallpaper grid cell (item_popular_wallpaper); kind 14.
 */
public final class ItemPopularWallpaperBinding {
    public final ConstraintLayout root;
    public final ImageView wallpaperImage;
    public final ProgressBar progressBar;
    public final ImageView crownIcon;
    public final int kind;

    public ItemPopularWallpaperBinding(ConstraintLayout root, ImageView wallpaperImage, ProgressBar progressBar, ImageView crownIcon, int kind) {
        this.root = root;
        this.wallpaperImage = wallpaperImage;
        this.progressBar = progressBar;
        this.crownIcon = crownIcon;
        this.kind = kind;
    }

    /**
     * Returns the cell's root layout as a plain View, the form a view holder or container needs.
     */
    public View getRoot() {
        return root;
    }
}

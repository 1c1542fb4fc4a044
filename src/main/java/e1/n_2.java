package e1;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of a wallpaper grid cell (item_popular_wallpaper); kind 14.
 */
public final class n_2 {
    public final ConstraintLayout root;
    public final ImageView z;
    public final ProgressBar progressBar;
    public final ImageView crownIcon;
    public final int kind;

    public n_2(ConstraintLayout root, ImageView imageView, ProgressBar progressBar, ImageView crownIcon, int kind) {
        this.root = root;
        this.z = imageView;
        this.progressBar = progressBar;
        this.crownIcon = crownIcon;
        this.kind = kind;
    }

    public View getRoot() {
        return root;
    }
}

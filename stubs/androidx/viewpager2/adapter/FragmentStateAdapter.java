// Stand-in for androidx.viewpager2's FragmentStateAdapter: each bound page in a pager gets a new fragment in its frame; a recycled page's fragment is removed.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager fragmentManager;

    public FragmentStateAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentStateAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        removeFragment(holder);
        // A new fragment is made on every bind, with no saved state; the library keeps one
        // fragment per item id and restores its state.
        Fragment fragment = createFragment(position);
        // A page outside a pager (a preload) only creates its fragment.
        if (holder.getContainer().getParent() != null) {
            holder.fragment = fragment;
            fragmentManager.beginTransaction().add(holder.getContainer().getId(), fragment, "f" + position).commitNow();
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        removeFragment(holder);
    }

    private void removeFragment(FragmentViewHolder holder) {
        if (holder.fragment != null) {
            fragmentManager.beginTransaction().remove(holder.fragment).commitNow();
            holder.fragment = null;
        }
    }
}

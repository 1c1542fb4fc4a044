// Stand-in for androidx.fragment's FragmentManager: runs each transaction at once, putting fragment views into their containers.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Fragment> backStack = new ArrayList<>();
    private boolean started;
    private boolean resumed;

    public FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.getTag())) {
                return fragment;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (Fragment fragment : fragments) {
            if (fragment.getId() == id) {
                return fragment;
            }
        }
        return null;
    }

    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        // Only the last fragment added with the back stack on is removed; fragments that a replace
        // took out are not brought back, unlike the library, which reverses the whole transaction.
        remove(backStack.remove(backStack.size() - 1));
        return true;
    }

    public void popBackStack() {
        // Runs at once here, while the library queues the pop.
        popBackStackImmediate();
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public boolean isDestroyed() {
        return host.isDestroyed();
    }

    public boolean isStateSaved() {
        // Always false, as nothing is saved; the library returns true once the host has saved
        // state.
        return false;
    }

    FragmentActivity getHost() {
        return host;
    }

    void add(int containerId, Fragment fragment, String tag, boolean toBackStack) {
        fragment.attach(this, containerId, tag);
        fragments.add(fragment);
        if (toBackStack) {
            backStack.add(fragment);
        }
        ViewGroup container = containerId == 0 ? null : host.findViewById(containerId);
        View view = fragment.performCreateView(host.getLayoutInflater(), container);
        if (view != null && container != null) {
            container.addView(view);
        }
        fragment.performViewCreated();
        if (started) {
            fragment.performStart();
        }
        if (resumed) {
            fragment.performResume();
        }
    }

    void remove(Fragment fragment) {
        if (!fragments.remove(fragment)) {
            return;
        }
        backStack.remove(fragment);
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.performDestroy();
    }

    void replace(int containerId, Fragment fragment, String tag, boolean toBackStack) {
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.getId() == containerId) {
                remove(old);
            }
        }
        add(containerId, fragment, tag, toBackStack);
    }

    void dispatchStart() {
        started = true;
        for (Fragment fragment : getFragments()) {
            fragment.performStart();
        }
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : getFragments()) {
            fragment.performResume();
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : getFragments()) {
            fragment.performPause();
        }
    }

    void dispatchStop() {
        started = false;
        for (Fragment fragment : getFragments()) {
            fragment.performStop();
        }
    }

    void dispatchDestroy() {
        for (Fragment fragment : getFragments()) {
            remove(fragment);
        }
    }
}

// Stand-in for androidx.fragment's FragmentTransaction: collects operations and runs them on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> operations = new ArrayList<>();
    private boolean toBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return add(containerId, fragment, null);
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        operations.add(() -> manager.add(containerId, fragment, tag, toBackStack));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        return replace(containerId, fragment, null);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        operations.add(() -> manager.replace(containerId, fragment, tag, toBackStack));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        operations.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        toBackStack = true;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean allowed) {
        return this;
    }

    /**
     * Animations are ignored here.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    /**
     * Runs the operations at once and returns 0, unlike the library, which schedules them and
     * returns the back stack id or a negative number.
     */
    public int commit() {
        for (Runnable operation : operations) {
            operation.run();
        }
        operations.clear();
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        commit();
    }

    public void commitNowAllowingStateLoss() {
        commit();
    }
}

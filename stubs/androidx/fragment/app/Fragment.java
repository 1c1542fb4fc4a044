// Stand-in for androidx.fragment's Fragment: attached by the FragmentManager, its view goes into its container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.ArrayList;
import java.util.List;

public class Fragment implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final List<Runnable> pendingRegistrations = new ArrayList<>();
    private Bundle arguments;
    private FragmentManager manager;
    private View view;
    private int containerId;
    private String tag;

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Returns the fragment itself, so view-scoped observers live until the fragment is destroyed,
     * unlike the library's separate view lifecycle that ends at onDestroyView.
     */
    public LifecycleOwner getViewLifecycleOwner() {
        return this;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public FragmentActivity getActivity() {
        return manager == null ? null : manager.getHost();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }

    public final boolean isAdded() {
        return manager != null;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    /**
     * Returns the parent manager, unlike the library, which gives each fragment its own child
     * manager, so child transactions land in the activity's manager here.
     */
    public final FragmentManager getChildFragmentManager() {
        return getParentFragmentManager();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<? super O> callback) {
        final ActivityResultLauncher<?>[] delegate = new ActivityResultLauncher<?>[1];
        Runnable register = () -> delegate[0] = requireActivity().registerForActivityResult(contract, callback);
        // Registers at once when already added, unlike the library, which throws once the fragment
        // is past created.
        if (manager != null) {
            register.run();
        } else {
            pendingRegistrations.add(register);
        }
        return new ActivityResultLauncher<I>() {
            @SuppressWarnings("unchecked")
            @Override
            public void launch(I input) {
                ((ActivityResultLauncher<I>) delegate[0]).launch(input);
            }
        };
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    void attach(FragmentManager manager, int containerId, String tag) {
        this.manager = manager;
        this.containerId = containerId;
        this.tag = tag;
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        for (Runnable registration : pendingRegistrations) {
            registration.run();
        }
        pendingRegistrations.clear();
        // onAttach and onCreate always get null saved state here, so nothing is restored, unlike
        // the library.
        onAttach(manager.getHost());
        onCreate(null);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    View performCreateView(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container, null);
        return view;
    }

    void performViewCreated() {
        if (view != null) {
            onViewCreated(view, null);
        }
    }

    void performStart() {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    void performResume() {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        performStart();
        onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    void performPause() {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            onPause();
        }
    }

    void performStop() {
        performPause();
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            onStop();
        }
    }

    void performDestroy() {
        performStop();
        if (view != null) {
            onDestroyView();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        onDetach();
        view = null;
        manager = null;
    }
}

/*
 * Runs one of four jobs on a context, picked by mode. Mode 0 sets the basic widget state to false
 * and calls x6.l_2.u with logging. Mode 1 syncs app locale settings on API 33 and above. Mode 2
 * hands a mode 3 task to a new single-thread executor. Mode 3, or any other value, calls z0.e_2.t.
 * The first constructor fixes mode 0 and does not keep the widget it receives.
 */
package app.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.brirodex.roomtemp.widgets.BasicAppWidget;

import h.w_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several small tasks, selected by mode.
 */
public final class WidgetUpdateTask implements Runnable {

    public final Context context;
    public final int mode;

    public WidgetUpdateTask(BasicAppWidget widget, Context context) {
        this.mode = 0;
        this.context = context;
    }

    public WidgetUpdateTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (mode) {
            case 0:
                try {
                    BasicAppWidget.updateWidgetState(context, false);
                    x6.l_2.u(context);
                    
                    Log.d("simple-widget", "Quick refresh completed");
                } catch (Exception exception) {
                    Log.e("simple-widget", "Error in quick refresh", exception);
                }
                return;
            case 1:
                /*
                 * On API 33+, if the framework reports no app locales, pass the app's locale
                 * tags to it, then enable the locales metadata holder service.
                 */
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED; once the service is enabled below,
                    // later runs skip the locale work entirely.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        M.j localesCompat;
                        resolveLocales:
                        {
                            if (Build.VERSION.SDK_INT >= 33) {
                                Iterator iterator = h.k_2.B.iterator();
                                while (true) {
                                    // Walks weak references to delegates, skipping any that were
                                    // cleared or have no context. The first delegate with a
                                    // context decides: if its locale service is null, the loop
                                    // stops and the fallback value is used rather than trying
                                    // later delegates.
                                    t.f_2 delegates = (t.f_2) iterator;
                                    Object localeManager;
                                    if (delegates.hasNext()) {
                                        h.k_2 delegate = (h.k_2) ((WeakReference) delegates.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((w_2) delegate).F;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList locales = h.j.a(localeManager);
                                        localesCompat = new M.j(new M.k_2(locales));
                                        break resolveLocales;
                                    }
                                    break;
                                }
                                localesCompat = M.j.b;
                            } else {
                                localesCompat = h.k_2.x;
                                if (localesCompat == null) {
                                    localesCompat = M.j.b;
                                }
                            }
                        }
                        // Only an empty result triggers the write; non-empty locales leave the
                        // framework setting as it is, though the component is still enabled.
                        if (localesCompat.a.a.isEmpty()) {
                            String appLocales = E.h_2.e(context);
                            Object systemLocaleManager = context.getSystemService("locale");
                            if (systemLocaleManager != null) {
                                h.j.b(systemLocaleManager, h.i.a(appLocales));
                            }
                        }
                        // DONT_KILL_APP keeps the process running while the component state
                        // changes.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every mode 1 run, including below API 33 and when the component was
                // already enabled.
                h.k_2.A = true;
                return;
            case 2:
                // With zero core threads, at most one thread, no keep-alive and an unbounded
                // queue, the pool starts one worker for this task and that worker leaves once
                // idle, so mode 3 runs off the calling thread.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                        .execute(new WidgetUpdateTask(this.context, 3));
                return;
            default:
                z0.e_2.t(context, new o.a_2(1), z0.e_2.a, false);
        }
    }
}

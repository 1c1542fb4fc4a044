/*
 * Both public methods follow one pattern. They first check m_2.a(context), then build a d_2 task
 * that wraps this controller, with 0 for the header and 1 for registration, and submit it to
 * executor through u_2.e. getHeartBeatsHeader returns the resulting value to its caller, while
 * registerHeartBeat discards it.
 */
package app.firebase;

import G4.d_2;
import G4.g_2;
import G4.h_2;

import M.m_2;

import W0.u_2;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import s3.p_2;

/**
 * Runs its work on executor. instanceProvider is a kind-0 ComponentProvider built from the same
 * context and name.
 */
public final class DefaultHeartBeatController implements g_2, h_2 {
    public final I4.b_2 settingsProvider;
    public final Executor executor;
    public final ComponentProvider instanceProvider;
    public final Context context;
    /**
     * A raw Set; only its size is read in this class.
     */
    public final Set subscribers;

    public DefaultHeartBeatController(Context context, String persistenceKey, Set set, I4.b_2 settingsProvider, Executor executor) {
        ComponentProvider provider = new ComponentProvider(0, context, persistenceKey);
        this.instanceProvider = provider;
        // The set is stored as given, so later changes to the caller's set are seen by
        // registerHeartBeat.
        this.subscribers = set;
        this.executor = executor;
        this.settingsProvider = settingsProvider;
        this.context = context;
    }

    public final p_2 getHeartBeatsHeader() {
        Context context = this.context;
        // If the check on context fails, the result comes from u_2.p("") and nothing is submitted
        // to executor.
        if (!m_2.a(context)) {
            return u_2.p("");
        }
        d_2 task = new d_2(this, 0);
        return u_2.e(this.executor, task);
    }

    public final void registerHeartBeat() {
        // With no subscribers nothing is submitted. The subscriber check comes before the context
        // check.
        if (this.subscribers.size() <= 0) {
            u_2.p(null);
            return;
        }
        Context context = this.context;
        if (!m_2.a(context)) {
            u_2.p(null);
            return;
        }
        d_2 task = new d_2(this, 1);
        u_2.e(this.executor, task);
    }
}

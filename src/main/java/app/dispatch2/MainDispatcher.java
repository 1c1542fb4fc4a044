/*
 * Groups the dispatch targets: a Handler bound to the main looper, a MainRunner built with this
 * dispatcher, an ExecutorDispatcher over the given ExecutorService and a coroutine dispatcher
 * derived from that executor.
 */
package app.dispatch2;

import app.concurrent.ExecutorDispatcher;

import app.runnable.MainRunner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class MainDispatcher implements Dispatcher {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainRunner runner = new MainRunner(3, this);
    public final ExecutorDispatcher executor;
    public final CoroutineDispatcher dispatcher;

    public MainDispatcher(ExecutorService service) {
        executor = new ExecutorDispatcher(service);
        // This must follow the executor assignment, because the coroutine dispatcher wraps that
        // executor.
        dispatcher = ExecutorsKt.from(this.executor);
    }
}

/*
 * Queues a GET for the stored url with a DailyForecastListener for the daily widget and does
 * nothing more in its coroutine body; the listener handles the reply. invoke copies the captured
 * fields into a new instance with the given continuation and runs its body straight away.
 */
package app.widget;

import android.content.Context;

import app.edgetoedge.EdgeToEdgeHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brirodex.roomtemp.widgets.ForecastWidgetDaily;

import app.util.DragCallbackKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine for fetching and updating forecast data for the daily forecast widget.
 * This class handles the asynchronous network request and UI update process.
 */
public final class DailyForecastFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ForecastWidgetDaily widget;
    public final String url;

    public DailyForecastFetchCoroutine(String url, Context context, ForecastWidgetDaily widget, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.context = context;
        this.widget = widget;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DailyForecastFetchCoroutine(this.url, this.context, this.widget, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The created copy's body runs synchronously here, and Unit is returned whatever
        // invokeSuspend produced.
        Continuation invoke = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((DailyForecastFetchCoroutine) invoke).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DragCallbackKt.throwIfFailure(result);
        Context context = this.context;
        ForecastWidgetDaily widget = this.widget;
        DailyForecastListener listener = new DailyForecastListener(widget, context);
        // Volley's StringRequest takes a response listener and an error listener, and two
        // instances built from the same widget and context fill both roles.
        DailyForecastListener errorListener = new DailyForecastListener(widget, context);
        String url = this.url;
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        // Unlike the basic widget fetch, nothing here catches exceptions, so an exception from
        // either queue call propagates out of invokeSuspend and invoke.
        EdgeToEdgeHelper.getInstance(context);
        EdgeToEdgeHelper.addToRequestQueue(request);
        return Unit.INSTANCE;
    }
}

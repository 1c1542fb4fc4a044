/*
 * Runs one widget refresh as a coroutine body: invokeSuspend sends a GET for the stored url
 * through the shared request queue and hands the stored widget and context to the response
 * listener. create and invoke copy the captured url, context and widget into a new instance bound
 * to the given continuation. invoke then runs that instance's body at once and returns Unit.
 */
package app.widget;

import android.content.Context;

import app.edgetoedge.EdgeToEdgeHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brirodex.roomtemp.widgets.BasicAppWidget;

import app.util.DragCallbackKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BasicWidgetFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final Context context;
    public final BasicAppWidget widget;

    public BasicWidgetFetchCoroutine(String url, Context context, BasicAppWidget widget, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.context = context;
        this.widget = widget;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BasicWidgetFetchCoroutine(this.url, this.context, this.widget, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation invoke = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((BasicWidgetFetchCoroutine) invoke).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DragCallbackKt.throwIfFailure(result);
        String safeUrl = this.url;
        Context modifiedContext = this.context;
        BasicAppWidget widgetInstance = this.widget;
        // The same listener class handles both callbacks, so success and error each get their own
        // instance built from the same widget and context.
        WeatherResponseListener listener = new WeatherResponseListener(widgetInstance, modifiedContext);
        WeatherResponseListener errorListener = new WeatherResponseListener(widgetInstance, modifiedContext);
        StringRequest request = new StringRequest(Request.Method.GET, safeUrl, listener, errorListener);
        try {
            // Use the singleton request queue
            EdgeToEdgeHelper.getInstance(modifiedContext);
            EdgeToEdgeHelper.addToRequestQueue(request);
        } catch (Exception error) {
            // Refresh the widget locally if the request can't be queued
            BasicAppWidget.updateWidgetState(modifiedContext, false);
            DragCallbackKt.updateAllWidgets(modifiedContext);
        }
        return Unit.INSTANCE;
    }
}

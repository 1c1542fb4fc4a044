package app.widget;

import android.content.Context;

import app.edgetoedge.EdgeToEdgeHelper;

import com.android.volley.toolbox.StringRequest;
import com.brirodex.roomtemp.widgets.BasicAppWidget;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that queues one GET request for url. Separate instances of the same listener type
 * handle the response and the error for the widget.
 */
public final class BasicWidgetFetchCoroutine extends S5.j implements Z5.p_2 {
    public final String url;
    public final Context context;
    public final BasicAppWidget widget;

    public BasicWidgetFetchCoroutine(String str, Context context, BasicAppWidget basicAppWidget, Q5.e_2 continuation) {
        super(2, continuation);
        this.url = str;
        this.context = context;
        this.widget = basicAppWidget;
    }

    @Override
    public final Q5.e_2 create(Object obj, Q5.e_2 continuation) {
        Context modifiedContext = this.context;
        BasicAppWidget widget = this.widget;
        return new BasicWidgetFetchCoroutine(this.url, modifiedContext, widget, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs the body at once on a fresh instance and always returns the unit, because
        // the body never suspends.
        Q5.e_2 invoke = create((CoroutineScope) coroutineScope, (Q5.e_2) continuation);
        L5.k_2 unit = L5.k_2.a;
        ((BasicWidgetFetchCoroutine) invoke).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        R5.a_2 coroutineSingletons = R5.a_2.COROUTINE_SUSPENDED;
        x6.l_2.r(result);
        String safeUrl = this.url;
        Context modifiedContext = this.context;
        BasicAppWidget widgetInstance = this.widget;
        WeatherResponseListener listener = new WeatherResponseListener(widgetInstance, modifiedContext);
        WeatherResponseListener errorListener = new WeatherResponseListener(widgetInstance, modifiedContext);
        // Method 0 is Volley's GET.
        StringRequest request = new StringRequest(0, safeUrl, listener, errorListener);
        try {
            // Use the singleton request queue
            EdgeToEdgeHelper.getInstance(modifiedContext).getClass();
            EdgeToEdgeHelper.addToRequestQueue(request);
        } catch (Exception error) {
            // Refresh the widget locally if the request can't be queued
            BasicAppWidget.updateWidgetState(modifiedContext, false);
            // Reached only when queueing throws, so the widget still gets a local refresh without
            // the network result.
            x6.l_2.u(modifiedContext);
        }
        return L5.k_2.a;
    }
}

package app.widget;

import android.content.Context;

import app.edgetoedge.EdgeToEdgeHelper;

import com.android.volley.toolbox.StringRequest;
import com.brirodex.roomtemp.widgets.ForecastWidgetHourly;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine for fetching and updating forecast data for the hourly forecast widget.
 * This class handles the asynchronous network request and UI update process.
 */
public final class HourlyForecastFetchCoroutine extends S5.j implements Z5.p_2 {
    public final Context context;
    public final ForecastWidgetHourly widget;
    public final String url;

    public HourlyForecastFetchCoroutine(String str, Context context, ForecastWidgetHourly basicAppWidget, Q5.e_2 continuation) {
        super(2, continuation);
        this.url = str;
        this.context = context;
        this.widget = basicAppWidget;
    }

    @Override
    public final Q5.e_2 create(Object obj, Q5.e_2 continuation) {
        Context context = this.context;
        ForecastWidgetHourly widget = this.widget;
        return new HourlyForecastFetchCoroutine(this.url, context, widget, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs the body at once on a new instance. The body never suspends, so the unit is
        // always returned.
        Q5.e_2 invoke = create((CoroutineScope) coroutineScope, (Q5.e_2) continuation);
        L5.k_2 unit = L5.k_2.a;
        ((HourlyForecastFetchCoroutine) invoke).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        R5.a_2 coroutineSingletons = R5.a_2.COROUTINE_SUSPENDED;
        x6.l_2.r(result);
        Context context = this.context;
        ForecastWidgetHourly widget = this.widget;
        // Two listener objects are built from the same widget and context: one for the response
        // and one for the error.
        HourlyForecastListener listener = new HourlyForecastListener(widget, context);
        HourlyForecastListener errorListener = new HourlyForecastListener(widget, context);
        String url = this.url;
        // Method 0 is Volley's GET.
        StringRequest request = new StringRequest(0, url, listener, errorListener);
        // Unlike the basic widget fetch, a failure to queue is not caught here and propagates out
        // of invokeSuspend.
        EdgeToEdgeHelper.getInstance(context).getClass();
        EdgeToEdgeHelper.addToRequestQueue(request);
        return L5.k_2.a;
    }
}

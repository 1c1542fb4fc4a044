package app.widget;

import android.content.Context;

import com.brirodex.roomtemp.widgets.BasicAppWidget;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that refreshes the widget state locally with no network request. It never
 * suspends.
 */
public final class BasicWidgetRefreshCoroutine extends S5.j implements Z5.p_2 {

    public final BasicAppWidget widget;
    public final Context context;

    public BasicWidgetRefreshCoroutine(BasicAppWidget widget, Context context, Q5.e_2 continuation) {
        super(2, continuation);
        this.widget = widget;
        this.context = context;
    }

    @Override
    public final Q5.e_2 create(Object obj, Q5.e_2 continuation) {
        return new BasicWidgetRefreshCoroutine(widget, context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs the body at once on a fresh instance and returns the unit, as the fetch
        // coroutines do.
        Q5.e_2 invoke = create((CoroutineScope) coroutineScope, (Q5.e_2) continuation);
        L5.k_2 unit = L5.k_2.a;
        ((BasicWidgetRefreshCoroutine) invoke).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        R5.a_2 coroutineSingletons = R5.a_2.COROUTINE_SUSPENDED;
        x6.l_2.r(result);
        
        int i = BasicAppWidget.DEFAULT_FLAGS;
        
        Context context = this.context;
        // The refresh order matches the quick-refresh path in WidgetUpdateTask mode 0.
        BasicAppWidget.updateWidgetState(context, false);
        x6.l_2.u(context);
        
        return L5.k_2.a;
    }
}

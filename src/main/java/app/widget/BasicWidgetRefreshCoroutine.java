/*
 * Refreshes widgets without any network call. Its coroutine body sets the basic widget state to
 * false and then calls updateAllWidgets, the same two steps BasicWidgetFetchCoroutine takes when
 * queueing fails.
 */
package app.widget;

import android.content.Context;

import com.brirodex.roomtemp.widgets.BasicAppWidget;

import app.util.DragCallbackKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BasicWidgetRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BasicAppWidget widget;
    public final Context context;

    public BasicWidgetRefreshCoroutine(BasicAppWidget widget, Context context, Continuation continuation) {
        super(2, continuation);
        this.widget = widget;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured widget and context into a fresh instance bound to the new
        // continuation, which invoke then runs immediately.
        return new BasicWidgetRefreshCoroutine(widget, context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation invoke = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((BasicWidgetRefreshCoroutine) invoke).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DragCallbackKt.throwIfFailure(result);
        Context context = this.context;
        // The state is set before updateAllWidgets runs, matching the order used on the fetch
        // failure path.
        BasicAppWidget.updateWidgetState(context, false);
        DragCallbackKt.updateAllWidgets(context);
        
        return Unit.INSTANCE;
    }
}

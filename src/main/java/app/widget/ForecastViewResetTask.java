/*
 * Resets a forecast widget's message area on its RemoteViews and pushes the result, with mode
 * choosing which layout's views are touched. Modes 0 and 1 work on the daily error, premium notice
 * and daily content views. Mode 2 and every other value work on the error output, premium notice
 * and message text views. In each case both notices are hidden, the content view is shown, and the
 * views are sent to every instance of the component.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.RemoteViews;

import com.brirodex.roomtemp.R;

public final class ForecastViewResetTask implements Runnable {
    public final RemoteViews views;
    public final AppWidgetManager manager;
    public final ComponentName widgetName;
    public final int mode;

    public ForecastViewResetTask(RemoteViews views, AppWidgetManager manager, ComponentName widgetName, int mode) {
        this.mode = mode;
        this.views = views;
        this.manager = manager;
        this.widgetName = widgetName;
    }

    @Override
    public final void run() {
        ComponentName component = this.widgetName;
        AppWidgetManager widgetManager = this.manager;
        RemoteViews remoteViews = this.views;
        switch (mode) {
            // Clears the premium notice text. Mode 1 clears the daily error text instead;
            // otherwise the two branches match.
            case 0:
                remoteViews.setTextViewText(R.id.txt_not_premium, "");
                remoteViews.setViewVisibility(R.id.txt_daily_error, View.GONE);
                remoteViews.setViewVisibility(R.id.txt_not_premium, View.GONE);
                remoteViews.setViewVisibility(R.id.daily_content, View.VISIBLE);
                widgetManager.updateAppWidget(component, remoteViews);
                return;
            case 1:
                remoteViews.setTextViewText(R.id.txt_daily_error, "");
                remoteViews.setViewVisibility(R.id.txt_daily_error, View.GONE);
                remoteViews.setViewVisibility(R.id.txt_not_premium, View.GONE);
                remoteViews.setViewVisibility(R.id.daily_content, View.VISIBLE);
                widgetManager.updateAppWidget(component, remoteViews);
                return;
            // Mode 2 clears the premium notice, while any other mode, such as 3 or -1, falls to
            // default and clears the error output text.
            case 2:
                remoteViews.setTextViewText(R.id.txt_not_premium, "");
                remoteViews.setViewVisibility(R.id.txt_error_outputs, View.GONE);
                remoteViews.setViewVisibility(R.id.txt_not_premium, View.GONE);
                remoteViews.setViewVisibility(R.id.MessageText, View.VISIBLE);
                widgetManager.updateAppWidget(component, remoteViews);
                return;
            default:
                remoteViews.setTextViewText(R.id.txt_error_outputs, "");
                remoteViews.setViewVisibility(R.id.txt_error_outputs, View.GONE);
                remoteViews.setViewVisibility(R.id.txt_not_premium, View.GONE);
                remoteViews.setViewVisibility(R.id.MessageText, View.VISIBLE);
                widgetManager.updateAppWidget(component, remoteViews);
                return;
        }
    }
}

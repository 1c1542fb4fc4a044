// Stand-in for skydoves' Balloon: a popup window holding the given layout, shown below or above an anchor view.
package com.skydoves.balloon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class Balloon {
    private final FrameLayout card;
    private final PopupWindow popup;

    private Balloon(Builder builder) {
        card = new FrameLayout(builder.context);
        if (builder.layout != 0) {
            LayoutInflater.from(builder.context).inflate(builder.layout, card, true);
        }
        popup = new PopupWindow(card, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.lifecycleOwner != null) {
            builder.lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            });
        }
    }

    public ViewGroup getContentView() {
        return card;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showAlignBottom(View anchor) {
        anchor.post(() -> {
            if (!popup.isShowing() && anchor.getWindowToken() != null) {
                // Shows the popup below the anchor's left edge; skydoves' Balloon centres it under
                // the anchor and draws its arrow.
                popup.showAsDropDown(anchor);
            }
        });
    }

    public void showAlignTop(View anchor) {
        anchor.post(() -> {
            if (!popup.isShowing() && anchor.getWindowToken() != null) {
                card.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                popup.showAsDropDown(anchor, 0, -(anchor.getHeight() + card.getMeasuredHeight()));
            }
        });
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static final class Builder {
        private final Context context;
        private int layout;
        private LifecycleOwner lifecycleOwner;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Balloon build() {
            return new Balloon(this);
        }
    }
}

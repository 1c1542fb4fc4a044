// Stand-in for Glide's RequestBuilder: fetches the URL (through the app's API base) on a background thread, decodes it and hands the picture over on the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import app.util.AppSettings;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder<T> {
    private static final Map<Object, String> ACTIVE = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestManager manager;
    private final Class<T> resourceClass;
    private String url;
    private Integer resourceId;
    private RequestListener<T> listener;
    private boolean centerCrop;

    RequestBuilder(RequestManager manager, Class<T> resourceClass) {
        this.manager = manager;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> addListener(RequestListener<T> listener) {
        return listener(listener);
    }

    /**
     * Records only whether this is a CenterCrop, which is applied as the view's scale type,
     * whereas Glide transforms the bitmap itself.
     */
    public RequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        centerCrop = transformation instanceof CenterCrop;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    /**
     * The strategy is ignored and nothing is cached, so every load fetches again, whereas Glide
     * caches as the strategy says.
     */
    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public Target<T> into(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (resourceId != null) {
            view.setImageResource(resourceId);
            return new ImageViewTarget<>(view);
        }
        return into(new ImageViewTarget<>(view));
    }

    public <Y extends Target<T>> Y into(Y target) {
        Object key = target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).getView() : target;
        final String model = url;
        // Glide cancels a target's earlier request, but here the earlier fetch runs on, and
        // deliver drops its result unless the view's latest model still matches it.
        synchronized (ACTIVE) {
            ACTIVE.put(key, model == null ? "" : model);
        }
        Glide.EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = fetch(model);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = bitmap;
            final Exception failure = error;
            MAIN.post(() -> deliver(key, target, model, loaded, failure));
        });
        return target;
    }

    private static Bitmap fetch(String model) throws Exception {
        if (model == null || model.isEmpty()) {
            throw new IllegalArgumentException("no URL to load");
        }
        HttpURLConnection connection =
                (HttpURLConnection) new URL(AppSettings.getInstance().apiUrl(model)).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(15_000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + model);
            }
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new java.io.IOException("cannot decode " + model);
                }
                return bitmap;
            }
        } finally {
            connection.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object key, Target<T> target, String model, Bitmap bitmap, Exception error) {
        synchronized (ACTIVE) {
            String current = ACTIVE.get(key);
            if (current == null || !current.equals(model == null ? "" : model)) {
                return;
            }
            ACTIVE.remove(key);
        }
        if (bitmap == null) {
            GlideException exception = new GlideException("Failed to load resource", error);
            if (listener == null || !listener.onLoadFailed(exception, model, target, true)) {
                target.onLoadFailed(null);
            }
            return;
        }
        T resource = resourceClass == Bitmap.class
                ? (T) bitmap
                : (T) new BitmapDrawable(manager.context.getResources(), bitmap);
        if (listener == null || !listener.onResourceReady(resource, model, target, DataSource.REMOTE, true)) {
            target.onResourceReady(resource, null);
        }
    }
}

package com.dorritro.lms.sdk.xutils;

import android.os.Handler;
import android.os.Looper;

import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the account SDK's copy of xUtils (not served): file downloads over HTTP on a worker
 * thread, with the callbacks on the main thread.
 */
public final class x {
    private static final HttpManager HTTP = new HttpManager();
    private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static HttpManager http() {
        return HTTP;
    }

    public static class HttpManager {
        public Callback.Cancelable get(RequestParams params, Callback.ProgressCallback<File> callback) {
            AtomicBoolean cancelled = new AtomicBoolean();
            Executor executor = params.getExecutor() != null ? params.getExecutor() : DEFAULT_EXECUTOR;
            MAIN.post(callback::onWaiting);
            executor.execute(() -> {
                try {
                    MAIN.post(callback::onStarted);
                    // Headers added to the params are not sent here, unlike xUtils, and the file
                    // is always written from its first byte.
                    HttpURLConnection connection = (HttpURLConnection) new URL(params.buildUrl(params.getUri(), true)).openConnection();
                    long total = connection.getContentLengthLong();
                    File file = new File(params.getSaveFilePath());
                    file.getParentFile().mkdirs();
                    long current = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1 && !cancelled.get()) {
                            out.write(buffer, 0, read);
                            current += read;
                            final long loaded = current;
                            // A post for every 8 KiB read; xUtils spaces onLoading calls by a
                            // minimum time span.
                            MAIN.post(() -> callback.onLoading(total, loaded, true));
                        }
                    }
                    if (cancelled.get()) {
                        MAIN.post(() -> callback.onCancelled(new Callback.CancelledException("cancelled")));
                    } else {
                        MAIN.post(() -> callback.onSuccess(file));
                    }
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(e, false));
                }
                MAIN.post(callback::onFinished);
            });
            return new Callback.Cancelable() {
                @Override
                public void cancel() {
                    cancelled.set(true);
                }

                @Override
                public boolean isCancelled() {
                    return cancelled.get();
                }
            };
        }
    }
}

/*
 * Replacement for EasyHttp (com.hjq.http): a form POST to the server's host plus the api's path,
 * its listener called on the main thread.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the api object's non-static, non-transient, non-null fields as a form to the given or
 * default server's host plus the api path, calling onStart, then onSucceed or onFail, then onEnd
 * on the main thread; a non-2xx status becomes onFail with the body.
 */
public final class PostRequest {
    private IRequestServer server;
    private IRequestApi api;

    public PostRequest server(IRequestServer server) {
        this.server = server;
        return this;
    }

    public PostRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public void request(OnHttpListener<String> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer target = server != null ? server : config.getServer();
        Call call = config.getClient().newCall(new Request.Builder()
                .url(target.getHost() + api.getApi())
                .post(formOf(api))
                .build());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    listener.onFail(e);
                    listener.onEnd(call);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(() -> {
                    if (response.isSuccessful()) {
                        listener.onSucceed(body);
                    } else {
                        listener.onFail(new IOException("HTTP " + response.code() + ": " + body));
                    }
                    listener.onEnd(call);
                });
            }
        });
    }

    private static FormBody formOf(IRequestApi api) {
        FormBody.Builder form = new FormBody.Builder();
        for (Field field : api.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(api);
                if (value != null) {
                    form.add(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return form.build();
    }
}

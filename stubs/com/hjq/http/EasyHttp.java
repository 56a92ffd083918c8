/*
 * Replacement for EasyHttp (com.hjq.http), which Maven Central does not serve: a small working
 * HTTP client over OkHttp with only the members this SDK calls.
 */
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {
    // Requests are not bound to the owner's lifecycle
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest();
    }
}

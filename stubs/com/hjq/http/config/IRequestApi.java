/*
 * Replacement for EasyHttp (com.hjq.http): the path of a request; the implementing object's
 * fields, but static and transient ones, are its form fields.
 */
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}

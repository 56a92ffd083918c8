/*
 * Request description for the HTTP library: getApi gives the path, and the chained setters fill
 * the two values that are submitted as form fields. Marking api transient keeps the path itself
 * out of the submitted fields.
 */
package com.bralazo.oo.sdk.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口请求, data 和 appId 作为表单参数提交
 */
public class OoApi implements IRequestApi {
    private transient String api;
    private String data;
    private String appId;

    @Override
    public String getApi() {
        return api;
    }

    public OoApi setApi(String api) {
        this.api = api;
        return this;
    }

    public OoApi setData(String data) {
        this.data = data;
        return this;
    }

    public OoApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}

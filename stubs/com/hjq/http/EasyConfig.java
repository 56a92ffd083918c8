/*
 * Replacement for EasyHttp (com.hjq.http): the client and the default server every request uses.
 */
package com.hjq.http;

import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/**
 * Holds one process-wide client and default server, set by into(); getInstance throws until then.
 */
public final class EasyConfig {
    private static EasyConfig config;

    private final OkHttpClient client;
    private IRequestServer server;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (config == null) {
            throw new IllegalStateException("EasyConfig has not been set up: call EasyConfig.with(client).into()");
        }
        return config;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public void into() {
        config = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }
}

/*
 * Supplies the release-environment host for requests made through IRequestServer.
 */
package com.bralazo.oo.sdk.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * 正式环境配置
 */
public class ReleaseServer implements IRequestServer {
    @Override
    public String getHost() {
        return "http://release.example";
    }
}

/*
 * Supplies the host that report requests use through IRequestServer.
 */
package com.bralazo.oo.sdk.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * 报表接口
 */
public class ReportServer implements IRequestServer {

    @Override
    public String getHost() {
        return "http://report.example";
    }
}

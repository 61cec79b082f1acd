/*
 * Holds one server entry: name, URL and secure flag fixed at construction, plus gateway, socket
 * and ER server URLs that stay null until setProperty fills them from fetched key/value pairs.
 */
package com.fenvetro.gft.android.net.director;

public final class ServerInfo {
    private String name;
    private String url;
    private String mobileGatewayUrl;
    private String socketUrl;
    private String erServerUrl;
    private boolean secure;

    public ServerInfo(String name, String url, boolean secure) {
        this.name = name;
        this.url = url;
        this.secure = secure;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isSecure() {
        return secure;
    }

    public final String getMobileGatewayUrl() {
        return mobileGatewayUrl;
    }

    public final String getSocketUrl() {
        return socketUrl;
    }

    /**
     * Matches keys case-sensitively against the ServerKeys constants; an unknown or null key is
     * ignored, and a repeated key overwrites the earlier value.
     */
    public final void setProperty(String key, String value) {
        if (ServerKeys.mobileGatewayUrlKey.equals(key)) {
            mobileGatewayUrl = value;
        } else if (ServerKeys.mobileGatewaySocketUrlKey.equals(key)) {
            socketUrl = value;
        } else if (ServerKeys.erServerUrlKey.equals(key)) {
            erServerUrl = value;
        }
    }

    @Override
    public final String toString() {
        return name;
    }
}

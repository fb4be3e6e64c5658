// Stand-in for the Lebo (HPPlay) cast SDK's LelinkServiceInfo: a cast receiver as a browse or a
// connect reports it. Each report is a new snapshot, so isConnect() is the state at that report.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String name;
    private final String uid;
    private final boolean connect;

    public LelinkServiceInfo(String name, String uid, boolean connect) {
        this.name = name;
        this.uid = uid;
        this.connect = connect;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public boolean isConnect() {
        return connect;
    }
}

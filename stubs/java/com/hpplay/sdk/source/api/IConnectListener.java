// Stand-in for the Lebo (HPPlay) cast SDK's IConnectListener: connection to a receiver made
// (type 1 = Lelink) or ended/failed (what 212000 = disconnected; 212010 with extra 212011 = failed).
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info, int connectType);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}

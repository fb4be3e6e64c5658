// Stand-in for the Lebo (HPPlay) cast SDK's IBrowseListener: receivers found by a browse
// (result 1 = found, -1 = the SDK is not authorised).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}

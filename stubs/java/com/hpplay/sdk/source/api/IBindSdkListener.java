// Stand-in for the Lebo (HPPlay) cast SDK's IBindSdkListener: the outcome of bindSdk.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}

// Stand-in for SmartRefreshLayout 1.0.5.x (com.scwang.smartrefresh.layout.api.RefreshLayout):
// the calls the app makes on the layout handed to its refresh/load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);

    void finishLoadmore(int delayed);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);
}

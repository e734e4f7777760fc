// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.1.0 (not served).
// Only the members the project calls on this interface: the listeners get it and close the open state.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Closes an open refresh; does nothing when none is open. */
    RefreshLayout finishRefresh();

    /** Closes an open load-more; does nothing when none is open. */
    RefreshLayout finishLoadMore();
}

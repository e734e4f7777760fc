// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader of SmartRefreshLayout 1.1.0 (not served):
// the type SmartRefreshLayout.setRefreshHeader takes; the layout shows getView() while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}

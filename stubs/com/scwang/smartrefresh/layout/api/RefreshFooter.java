// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter of SmartRefreshLayout 1.1.0 (not served):
// the type SmartRefreshLayout.setRefreshFooter takes; the layout shows getView() while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}

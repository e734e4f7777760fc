// Stand-in for com.scwang.smartrefresh.layout.constant.SpinnerStyle of SmartRefreshLayout 1.1.0 (not served).
// The project uses only Scale; the stand-in layout shows header and footer the same way for any style.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}

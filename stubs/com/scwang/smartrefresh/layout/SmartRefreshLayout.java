// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.1.0 (not served).
// A frame around the one content view its XML gives it. Released after a pull of at least 60 dp, a
// downward drag while the content can't scroll up opens a refresh and calls onRefresh; an upward drag
// while the content can't scroll down opens a load-more and calls onLoadMore. The header/footer view shows
// while its state is open. Only one state is open at a time, and only with its listener set;
// finishRefresh/finishLoadMore close it and do nothing when it isn't open. Refresh is on by default;
// load-more turns on when its listener is set, unless setEnableLoadMore was called before; a later
// setEnableLoadMore/setEnableRefresh wins. No animations.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    /** How far (dp) a drag must go before its release opens a refresh or a load-more. */
    private static final int TRIGGER_DP = 60;

    private View content;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private int state = STATE_NONE;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader.getView();
        header.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = refreshFooter.getView();
        footer.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        }
        return this;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null && state == STATE_NONE;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && state == STATE_NONE;
    }

    private void startRefresh() {
        if (!canRefresh()) {
            return;
        }
        state = STATE_REFRESHING;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        state = STATE_LOADING;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        loadMoreListener.onLoadMore(this);
    }

    /** Which drag a move of dy from the down point starts, if any. */
    private int dragFor(float dy) {
        if (dy > touchSlop && canRefresh() && (content == null || !content.canScrollVertically(-1))) {
            return DRAG_DOWN;
        }
        if (dy < -touchSlop && canLoadMore() && (content == null || !content.canScrollVertically(1))) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    /**
     * Watches every touch before the content gets it (so the content's requestDisallowInterceptTouchEvent
     * can't hide a pull): once a move becomes a pull the content gets a cancel and the rest of the gesture
     * stays here; the release opens the state when the pull went far enough.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                super.dispatchTouchEvent(ev);
                // Kept even when nothing below takes it, so that the gesture can still become a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = dragFor(dy);
                    if (drag != DRAG_NONE) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (drag != DRAG_NONE) {
                    if (content != null) {
                        content.setTranslationY(drag == DRAG_DOWN ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drag != DRAG_NONE) {
                    int released = drag;
                    endDrag();
                    if (released == DRAG_DOWN && dy >= triggerDistance) {
                        startRefresh();
                    } else if (released == DRAG_UP && -dy >= triggerDistance) {
                        startLoadMore();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (drag != DRAG_NONE) {
                    endDrag();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void endDrag() {
        drag = DRAG_NONE;
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}

/*
 * Vertical wheel built on RecyclerView: each row is a fixed 44 dp TextView, the view is exactly
 * mVisibleCount rows tall, and top and bottom padding let the first and last rows reach the
 * middle. A LinearSnapHelper settles a fling on a row. When scrolling goes idle, updateCurrent
 * picks the row nearest the centre, recolours the rows through the adapter and tells the listener.
 * setData and setCurrentPosition jump straight to a row without a listener call, and draw paints
 * the decoration over the middle slot after the rows.
 */
package com.brarenia.gradevin.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.view.wheelview.bean.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：a vertical list of Data labels whose row in the middle is the current one. Rows snap to the
 * middle; the decoration draws over the middle row (two lines by default).
 */
public class RecyclerWheelPicker extends RecyclerView {
    private final List<Data> mDatas = new ArrayList<>();
    /**
     * Row height in pixels, 44 dp; at xhdpi (2 px per dp) it is 88, and it sizes the rows, the
     * padding, the view's height and the middle slot alike.
     */
    private final int mItemHeight;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCenterRect = new Rect();
    private final LinearLayoutManager mLayoutManager;
    private int mVisibleCount = 5;
    private int mCurrentPosition;
    private final IDecoration mDecoration;
    private OnWheelChangeListener mListener;

    public RecyclerWheelPicker(Context context) {
        this(context, null);
    }

    public RecyclerWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        mCenterPaint.setColor(Color.parseColor("#DDDDDD"));
        // Line width follows density: 88 / 44 gives 2 px at xhdpi, and the floor of 1 keeps the
        // line visible where the division would give 0.
        mCenterPaint.setStrokeWidth(Math.max(1, mItemHeight / 44));
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);
        // With clipping to padding off, rows scroll through the padding area instead of being cut
        // at it, so the rows above and below the middle stay visible.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setAdapter(new WheelAdapter());
        // Snapping stops a fling with a row centred; the idle scroll state that follows triggers
        // updateCurrent.
        new LinearSnapHelper().attachToRecyclerView(this);
        mDecoration = new IDecoration() {
            @Override
            public void drawDecoration(RecyclerWheelPicker picker, Canvas canvas, Rect spaceRect, Paint centerPaint) {
                canvas.drawLine(spaceRect.left, spaceRect.top, spaceRect.right, spaceRect.top, centerPaint);
                canvas.drawLine(spaceRect.left, spaceRect.bottom, spaceRect.right, spaceRect.bottom, centerPaint);
            }
        };
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // Only the idle state counts, so the current row and the listener change once
                    // per settled scroll, not on every frame.
                    updateCurrent();
                }
            }
        });
        applyPadding();
    }

    /**
     * How many rows show at once (odd); 1 shows only the current row.
     */
    public void setVisibleCount(int count) {
        mVisibleCount = count;
        applyPadding();
        // The height comes from onMeasure, so a new count needs a new layout pass.
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the rows and makes the first one current.
     */
    public void setData(List<Data> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        getAdapter().notifyDataSetChanged();
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        stopScroll();
        // Clamped into range: position 7 with 5 rows gives 4, and -2 gives 0; with no rows, min
        // gives -1 and max lifts it to 0.
        mCurrentPosition = Math.max(0, Math.min(position, mDatas.size() - 1));
        // Offset 0 puts the row at the top of the padded area, which the padding makes the middle
        // slot: 5 rows of 88 px give 176 px of padding, and the middle slot also starts at 176.
        mLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        // Rebinding recolours the rows for the new current position; no listener call happens on
        // this path.
        getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * The current row, or null when there are none.
     */
    public Data getCurrentData() {
        return mDatas.isEmpty() ? null : mDatas.get(mCurrentPosition);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height is forced to whole rows whatever the parent asks: 5 rows of 88 px make it 440
        // px.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mVisibleCount, MeasureSpec.EXACTLY));
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super puts the decoration over the rows instead of under them.
        super.draw(canvas);
        if (mDecoration != null) {
            // (440 - 88) / 2 = 176 puts the slot exactly on the middle row.
            int top = (getHeight() - mItemHeight) / 2;
            mCenterRect.set(0, top, getWidth(), top + mItemHeight);
            mDecoration.drawDecoration(this, canvas, mCenterRect, mCenterPaint);
        }
    }

    private void applyPadding() {
        // Integer division: 5 rows give 2 rows of padding on each side, and 1 row gives none.
        int padding = mItemHeight * (mVisibleCount / 2);
        setPadding(0, padding, 0, padding);
    }

    /**
     * Takes the row nearest the middle as the current one.
     */
    private void updateCurrent() {
        int center = getHeight() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compares each attached child's centre with the view's centre; the nearest one wins,
            // and on a tie the first child found keeps it.
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        // NO_POSITION remains when there are no children; settling on the same row fires nothing.
        if (best != NO_POSITION && best != mCurrentPosition) {
            mCurrentPosition = best;
            getAdapter().notifyDataSetChanged();
            if (mListener != null) {
                mListener.onWheelChanged(this, best);
            }
        }
    }

    public interface OnWheelChangeListener {
        void onWheelChanged(RecyclerWheelPicker picker, int position);
    }

    private class WheelAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(mDatas.get(position).data);
            // Dark text marks the current row and grey the others; the colour is set on every
            // bind, so recycled views always get the right one.
            textView.setTextColor(position == mCurrentPosition ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}

/*
 * Single-line text view that scrolls its text horizontally like a ticker and stays invisible until
 * startScroll is called. A Scroller with a linear interpolator moves the scroll position, and
 * computeScroll calls startScroll again when a run has finished. The first startScroll posts
 * MyRunnable after mTime, which scrolls from x 0 with the text already in view. Later calls cancel
 * it and post NextRunnable, which starts each run one view width off the right edge. mPaused is
 * shared by all paths: the resume methods act only while it is true, and pauseScroll records the
 * position so resumeScroll continues from there.
 */
package com.brarenia.gradevin.view.simpleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class NoticeView extends TextView{
    private Scroller mSlr;
    private int mRndDuration = 10000;
    /**
     * Scroll x where resumeScroll starts; startScroll sets it to minus the width, and pauseScroll
     * sets it to where scrolling stopped.
     */
    private int mXPaused = 0;
    private boolean mPaused = true;
    private MyRunnable mRunable;
    private NextRunnable nRunable;
    private Handler handler = new Handler(Looper.getMainLooper());
    private long mTime = 3000;
    /**
     * Counts runnable runs; editTime copies the duration into nextRndDuration only when this is 1.
     */
    private int num = 0;
    /**
     * Duration actually used for scrolling; stays 0 until editTime runs with num equal to 1.
     */
    private int nextRndDuration = 0;
    public NoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }


    public NoticeView(Context context) {
        this(context, null);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    /**
     * 开始滚动
     */
    public void startScroll(){
        // With width 400 the run starts at x -400, so the text begins just beyond the right edge.
        mXPaused =  -1 * getWidth();
        mPaused=true;
        setVisibility(View.VISIBLE);
        if(mRunable==null){
            mRunable = new MyRunnable();
            handler.postDelayed(mRunable, mTime);
        }else{
            handler.removeCallbacks(mRunable);
            if(nRunable==null){
                nRunable = new NextRunnable();
            }else{
                handler.removeCallbacks(nRunable);
            }
            handler.postDelayed(nRunable, 0);
        }
    }

    public void resumeScroll(){
        if(!mPaused){
            return;
        }

        setHorizontallyScrolling(true);

        mSlr =  new Scroller(this.getContext(), new LinearInterpolator());
        setScroller(mSlr);

        editTime();

        final int scrollingLen = calculateScrollingLen();
        // Distance until the text has left on the left. With width 400 and text 600 wide,
        // scrollingLen is 1000: from -400 the distance is 1000, and after a pause at x 100 it is
        // 500, so the duration shrinks by the same ratio.
        final int distance = scrollingLen - (getWidth() + mXPaused);
        final int duration = new Double(nextRndDuration * distance * 1.00000 / (scrollingLen)).intValue();
        setVisibility(View.VISIBLE);
        // Math.abs keeps the duration passed to the scroller non-negative.
        mSlr.startScroll(mXPaused, 0, distance, 0, Math.abs(duration));
        invalidate();
        mPaused = false;
    }
    public void resumeScroll2(){
        if(!mPaused){
            return;
        }

        setHorizontallyScrolling(true);

        mSlr =  new Scroller(this.getContext(), new LinearInterpolator());
        setScroller(mSlr);

        editTime();

        final int scrollingLen = calculateScrollingLen();
        // Starts at x 0 with the text in view; text 600 wide in a 400-wide view scrolls 600 px in
        // 600/1000 of nextRndDuration.
        final int distance = scrollingLen - (getWidth() );
        final int duration = new Double(nextRndDuration * distance * 1.00000 / (scrollingLen)).intValue();
        setVisibility(View.VISIBLE);
        mSlr.startScroll(0, 0, distance, 0, Math.abs(duration));
        invalidate();
        mPaused = false;
    }
    private int calculateScrollingLen() {
        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // Text width plus view width is the full travel from off the right edge to off the left.
        final int scrollingLen = rect.width() + getWidth();
        return scrollingLen;
    }

    public void pauseScroll(){
        if (null==mSlr){
            return;
        }

        if (mPaused){
            return;
        }
        mPaused=true;
        // The position is read before aborting because abortAnimation moves the scroller to its
        // final position.
        mXPaused = mSlr.getCurrX();
        mSlr.abortAnimation();//让当前的mSlr停止下来
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null==mSlr){
            return;
        }

        // A pause also leaves the scroller finished, so the mPaused check keeps a paused view from
        // restarting.
        if(mSlr.isFinished() && (!mPaused)){
            startScroll();
        }
    }

    public void editTime(){
        String text = getText().toString();
        int len = text.length();//文本字数
        // Float division estimates rows: width 400 and text size 40 give 10 characters per row, so
        // 35 characters give 3.
        int lines = (int) ( len / ( getWidth() / getTextSize() ) );//总共多少行
        if(lines>1){
            // The product is stored back into mRndDuration, so each call on multi-row text
            // multiplies it again.
            mRndDuration = mRndDuration * lines;
        }
        if(num ==1){
            nextRndDuration = mRndDuration;
        }
    }

    public int getRndDuration() {
        return mRndDuration;
    }
    public void setRndDuration(int duration) {
        this.mRndDuration = duration;
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes both pending runnables so they stop reposting once the view leaves the window.
        super.onDetachedFromWindow();
        if (mRunable != null) {
            handler.removeCallbacks(mRunable);
        }
        if (nRunable != null) {
            handler.removeCallbacks(nRunable);
        }
    }

    /**
     * 初始化
     */
    class MyRunnable implements Runnable{

        @Override
        public void run() {
            num++;
            resumeScroll2();
            // Reposts every mTime; resumeScroll2 returns at once while a run is in progress.
            handler.postDelayed(this, mTime);
        }

    }

    class NextRunnable  implements Runnable{

        @Override
        public void run() {
            num++;
            resumeScroll();
            // Reposts with no delay, so it runs again as soon as the main thread is free;
            // resumeScroll does nothing unless mPaused is true.
            handler.postDelayed(this, 0);
        }

    }

}

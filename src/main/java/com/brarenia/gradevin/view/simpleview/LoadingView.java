/*
 * Shows a horizontal progress bar that fills itself by one step every 30 ms. A text label follows
 * the bar's filled end and shows the current count. The constructor inflates the layout and calls
 * initData. initData configures the bar from state, max and color, and attaches a listener that
 * moves the label and sets flag once progress reaches max. It then starts a main-thread ticker,
 * which attaching to and detaching from the window restart and stop until flag is set.
 */
package com.brarenia.gradevin.view.simpleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.utils.L;

public class LoadingView extends FrameLayout {
    private NumberProgressBar progressBar;
    private TextView textView;
    private int color;
    private int state;
    private int max;
    private Handler handler;
    private Runnable runnable;
    /**
     * Set by the listener when progress equals max; the ticker stops on it, and onAttachedToWindow
     * does not restart the ticker once it is true.
     */
    boolean flag;
    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so initData first executes with state, max and color still at
     * their defaults; values set later through the setters only reach the bar when initData is
     * called again.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadprogress, this);
        progressBar =  view.findViewById(R.id.progress);
        textView = view.findViewById(R.id.tv_text);
        L.e("222222222","1111111111111");
        initData();
    }
    public void initData(){
        L.e("222222222","22222222222");
        // A state of 1 or 2 picks the label background; any other value leaves the background as
        // the layout set it.
        if(getState()==1){
            textView.setBackgroundResource(R.mipmap.ic_textbg_sh);
        }else if(getState()==2){
            textView.setBackgroundResource(R.mipmap.ic_textbg_sp);
        }
        progressBar.setMax(getMax());
        progressBar.setProgress(0);
        progressBar.setReachedBarHeight(20);
        progressBar.setReachedBarColor(getColor());
        progressBar.setUnreachedBarHeight(20);
        progressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        progressBar.setOnProgressBarListener(new com.daimajia.numberprogressbar.OnProgressBarListener() {
            @Override
            public void onProgressChange(int current, int max) {
                L.e("max===",max+"");
                if(current!=0){
                    float width =  progressBar.getWidth();
                    float startX = progressBar.getX();
                    // The offset divides by max. With a width of 500, max 100 and current at
                    // 40, the label sits 200 px right of the bar's start.
                    float shiftX = startX + width*((float)current)/max;
                    textView.setX(shiftX);
                    textView.setText("已补"+current);
                    if(current==max){
                        flag=true;
                    }
                }
            }
        });
        // Calling initData again cancels this view's previous ticker before replacing it.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        flag = false;
        handler = new Handler(Looper.getMainLooper());
        // Each tick adds 1, so with max 100 the bar fills in about 100 × 30 ms = 3 seconds.
        runnable = new Runnable() {
            @Override
            public void run() {
                L.e("222222222","33333333333");
                progressBar.incrementProgressBy(1);
                // 每隔30毫秒再次执行runnable
                handler.postDelayed(this, 30);
                // The tick reposts itself before checking flag, so once the tick that reached max
                // has set flag, removeCallbacks here drops that fresh post and ticking ends.
                if (flag){
                    handler.removeCallbacks(this);
                }
            }
        };
        // 30毫秒后执行runnable
        handler.postDelayed(runnable, 30);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!flag) {
            // Removing first keeps a restart from leaving two posts pending, which would double
            // the tick rate.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 30);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker while off screen; handler is not null here because every constructor
        // has already run initData.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

}

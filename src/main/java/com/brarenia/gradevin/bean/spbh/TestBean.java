/*
 * Public holder for two Android Handlers, two Runnables and two boolean flags, plus a private max
 * reached through getMax and setMax.
 */
package com.brarenia.gradevin.bean.spbh;

import android.os.Handler;

public class TestBean {
    public Handler handler;
    public Handler handlersp;
    public boolean flag;
    public boolean flagsp;
    public Runnable runnable;
    public Runnable runnablesp;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Declared after its accessors; an unset max reads as 0.
     */
    private int max;

}

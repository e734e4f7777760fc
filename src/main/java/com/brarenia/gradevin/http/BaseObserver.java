package com.brarenia.gradevin.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.utils.L;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives an answer {"code","message","data"}. Code -1 goes to onSuccees, any other code to
 * onCodeError, which shows the server's message. A call that fails goes to onFailure, with
 * isNetWorkError true when the server could not be reached (connect, timeout, I/O); that case
 * also shows a toast, so screens need not.
 */
public abstract class BaseObserver<T> implements Observer<Result<T>> {
    private static final int SUCCESS_CODE = -1;
    static final String NETWORK_ERROR = "网络连接超时，请稍后再试";
    private final Context observerContext;

    public BaseObserver(Context context) {
        this.observerContext = context;
    }

    protected abstract void onSuccees(Result<T> t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    protected void onCodeError(Result<T> t) throws Exception {
        showMessage(observerContext, t.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Result<T> t) {
        try {
            if (t.getCode() == SUCCESS_CODE) {
                onSuccees(t);
            } else {
                onCodeError(t);
            }
        } catch (Exception e) {
            L.e("BaseObserver", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        boolean isNetWorkError = isNetWorkError(e);
        if (isNetWorkError) {
            showMessage(observerContext, NETWORK_ERROR);
        }
        try {
            onFailure(e, isNetWorkError);
        } catch (Exception e1) {
            L.e("BaseObserver", Log.getStackTraceString(e1));
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Connect, timeout and other I/O failures; not a bad answer (HTTP error, unreadable JSON).
     */
    static boolean isNetWorkError(Throwable e) {
        return e instanceof IOException;
    }

    /**
     * Through the screen's own showToast when it is a BaseActivity, so its next toast replaces
     * this one.
     */
    static void showMessage(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Routes each raw Result element by its code, as BaseObserver does for Result<T>. It reuses
 * BaseObserver's package-private network-error test, timeout text and showMessage, so both
 * observers toast and classify failures alike.
 */
package com.brarenia.gradevin.http;

import android.content.Context;
import android.util.Log;

import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.utils.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * BaseObserver for endpoints declared with a raw Result: the element itself is the Result. Code
 * -1 goes to onSuccees, any other code to onCodeError (which shows the message), a failed call to
 * onFailure.
 */
public abstract class BaseObserver2<T extends Result> implements Observer<T> {
    private static final int SUCCESS_CODE = -1;
    private final Context observerContext;

    public BaseObserver2(Context context) {
        this.observerContext = context;
    }

    protected abstract void onSuccees(T t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    /**
     * Takes a raw Result, so subclasses can override it without naming T. The default only toasts
     * the server's message and does nothing when it is empty.
     */
    protected void onCodeError(Result t) throws Exception {
        BaseObserver.showMessage(observerContext, t.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            if (t.getCode() == SUCCESS_CODE) {
                onSuccees(t);
            } else {
                onCodeError(t);
            }
        } catch (Exception e) {
            // Exceptions from the subclass handlers are logged here and not rethrown, so a failing
            // onSuccees never reaches onError or onFailure.
            L.e("BaseObserver2", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only IOException counts as a network error; that case toasts the timeout text before
        // onFailure runs.
        boolean isNetWorkError = BaseObserver.isNetWorkError(e);
        if (isNetWorkError) {
            BaseObserver.showMessage(observerContext, BaseObserver.NETWORK_ERROR);
        }
        try {
            onFailure(e, isNetWorkError);
        } catch (Exception e1) {
            L.e("BaseObserver2", Log.getStackTraceString(e1));
        }
    }

    @Override
    public void onComplete() {
    }
}

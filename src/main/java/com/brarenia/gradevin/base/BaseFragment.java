/*
 * Base class for fragments. onCreateView inflates the layout that inflateContentView names, stores
 * the hosting activity as mContext, then calls initView, so subclasses build their views from
 * rootView inside initView. showToast goes through the hosting BaseActivity when there is one.
 * setThread returns the same io-then-main scheduling transformer as the activity base.
 */
package com.brarenia.gradevin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView before initView runs, so subclasses can find their views from it there.
     */
    protected View rootView;
    protected Context mContext;

    /**
     * The layout of this fragment.
     */
    protected abstract int inflateContentView();

    /**
     * Called from onCreateView once rootView is inflated and mContext set.
     */
    protected abstract void initView(Bundle savedInstanceSate);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the framework adds the returned view to the container itself.
        rootView = inflater.inflate(inflateContentView(), container, false);
        mContext = getActivity();
        initView(savedInstanceState);
        return rootView;
    }

    public void showToast(String msg) {
        // Going through BaseActivity reuses its single last toast, so a newer message replaces one
        // still on screen. A detached fragment has no activity and shows nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(msg);
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the request on the io scheduler and delivers its result on the main thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

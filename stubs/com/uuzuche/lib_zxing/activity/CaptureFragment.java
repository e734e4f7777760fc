// Stand-in for com.uuzuche.lib_zxing.activity.CaptureFragment of lib_zxing 2.x (not served). A camera is a
// device, so this shows a plain dark preview area and never opens a camera. A decoded text is handed in
// through onDecoded(String): the first one after start or reScan() reaches the AnalyzeCallback the screen
// set (onAnalyzeSuccess; null stands for a frame that can't be decoded: onAnalyzeFailed), then decoding
// pauses until reScan() or until the fragment comes back to the front (onResume), as in the library.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean paused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** The scanner starts decoding again whenever it comes back to the front. */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /** Resumes decoding after a result. */
    public void reScan() {
        paused = false;
    }

    /** The decoder's result for one frame: the text read, or null when the frame held no readable code. */
    public void onDecoded(String text) {
        if (paused || analyzeCallback == null) {
            return;
        }
        paused = true;
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(null, text);
        }
    }
}

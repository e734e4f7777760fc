/*
 * Shows a PDF whose URL arrives in the "url" intent extra. It derives a local file name from that
 * URL inside the app's private files directory. If that file exists it is loaded into the PDF
 * view; otherwise it is downloaded into that directory and then loaded. `onDestroy` deletes the
 * same file, so each new visit downloads it again.
 */
package com.brarenia.gradevin.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.http.DownloadUtil;

import java.io.File;

public class ShowPdfActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pdfview)
    PDFView pdfview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);
        tvTitle.setText("电子合同");
        intData();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void intData() {
        String url = getIntent().getStringExtra("url");
        // The path must be built the same way as the one `DownloadUtil` writes and the one
        // `onDestroy` deletes, or the cache check and cleanup miss the file.
        File file = new File(getFilesDir().getAbsolutePath(), DownloadUtil.getInstance().getNameFromUrl(url));
        if (file.exists()) {
            showImage(file);
        } else {
            downImage(url);
        }
    }

    private void showImage(File file) {
        // Opens the document at its first page (index 0).
        pdfview.fromFile(file)
                .defaultPage(0)
                .load();
    }

    private void downImage(String url) {
        // Only success is acted on; progress and failure callbacks are empty, so the viewer stays
        // blank while downloading or after a failed download.
        DownloadUtil.getInstance().download(url, getFilesDir().getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                System.out.println("============path:" + path);
                showImage(new File(path));
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recomputes the path from the same extra, so the file shown in this session is removed
        // when the activity is destroyed.
        String url = getIntent().getStringExtra("url");
        File file = new File(getFilesDir().getAbsolutePath(), DownloadUtil.getInstance().getNameFromUrl(url));
        if (file.exists()) {
            file.delete();
        }
    }
}

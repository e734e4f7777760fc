/*
 * Fetches a URL asynchronously through RetrofitFactory's shared OkHttpClient. It streams the body
 * into a file named after the URL's last path segment and reports progress, success or failure to
 * a listener by posting to the main looper. Network work runs on OkHttp's threads and listener
 * calls only on the main thread.
 */
package com.brarenia.gradevin.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载。Downloads with the app's one HTTP client (so the gradevin.server setting applies) into
 * saveDir/getNameFromUrl(url); every callback runs on the main thread.
 */
public class DownloadUtil {
    /**
     * Created lazily under the class lock by getInstance; one instance and one main-thread handler
     * serve every download.
     */
    private static DownloadUtil downloadUtil;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // Returns at once; onFailure and onResponse run later on an OkHttp worker thread, never on
        // the caller's.
        RetrofitFactory.getInstence().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body fails without creating any file; closing the
                // response releases its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    failed(listener);
                    return;
                }
                File dir = new File(saveDir);
                // The mkdirs result is ignored: if the directory cannot be made, FileOutputStream
                // throws an IOException and the catch reports failure.
                dir.mkdirs();
                final File file = new File(dir, getNameFromUrl(url));
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    // contentLength is -1 when the server sends no length, and the total > 0 check
                    // then skips every progress callback.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long so large files don't overflow; e.g. sum 8192 of
                            // total 100000 gives 819200 / 100000 = 8.
                            final int progress = (int) (sum * 100 / total);
                            // Posts only when the whole percent changes, so at most 101 progress
                            // posts reach the main thread however many reads occur.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Closed before success is posted so every byte is flushed; nulling it keeps
                    // the finally block from closing it twice.
                    os.close();
                    os = null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    // A partly written file is removed so a broken file is never reported or kept.
                    file.delete();
                    failed(listener);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (os != null) os.close();
                    } catch (IOException ignored) {
                    }
                    response.close();
                }
            }
        });
    }

    private void failed(final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * 从下载地址中截取文件名，如 https://host/path/app.apk 得 app.apk
     */
    public String getNameFromUrl(String url) {
        // With no '/' lastIndexOf gives -1, so the whole string becomes the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功，path 为保存的文件
         */
        void onDownloadSuccess(String path);

        /**
         * 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}

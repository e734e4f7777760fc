/*
 * Takes a version name and APK URL from the intent and picks a save directory. It hands the
 * download to DownloadUtil, whose main-thread callbacks log progress, toast a failure or start the
 * package installer on the saved file.
 */
package com.brarenia.gradevin.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.brarenia.gradevin.http.DownloadUtil;

import java.io.File;

/**
 * 下载新版本并安装。Started by MainActivity with the extras "service.intent.version_name" and
 * "service.intent.download_url": the APK is saved in the app's external files (Download), or the
 * cache when there is no external storage, and then handed to the installer.
 */
public class DownloadIntentService extends IntentService {
    /**
     * These keys must match the extras the starting intent carries; a missing URL arrives as null.
     */
    private static final String VERSION_NAME = "service.intent.version_name";
    private static final String DOWNLOAD_URL = "service.intent.download_url";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String versionName = intent.getStringExtra(VERSION_NAME);
        String downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
        // getExternalFilesDir returns null when external storage is unavailable, hence the cache
        // fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // The service ends when this method returns; the callbacks use the application context.
        final Context context = getApplicationContext();
        // download only enqueues and returns, so onHandleIntent ends before the file arrives. The
        // callbacks run later on the main thread through DownloadUtil's handler, which lets the
        // Toast show.
        DownloadUtil.getInstance().download(downloadUrl, dir.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                L.e("download", versionName + " 下载完成：" + path);
                installApk(context, new File(path));
            }

            @Override
            public void onDownloading(int progress) {
                L.e("download", versionName + " 下载进度：" + progress);
            }

            @Override
            public void onDownloadFailed() {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 安装 apk
     */
    private static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

/*
 * Starts a camera shot or an album pick from the host activity and turns what comes back into a
 * readable image file. getPhotoFormShot makes a fresh target file and keeps it in imageFile, which
 * the activity reads when the camera result arrives. handleImageOnKitkat turns the album Uri into
 * a filesystem path through getImagePath's MediaStore query. When no readable path comes out,
 * copyToCache streams the content into the cache directory instead. getSmallBitmap decodes in two
 * passes so that previews get a reduced bitmap rather than the full-size picture.
 */
package com.brarenia.gradevin.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 相册。The activity asks for a permission with checkPermission and always gets the answer in
 * its own onRequestPermissionsResult (at once with "granted" when it is already held), then calls
 * getPhotoFormShot (camera, request code 11; 9 below Android 7, where a file Uri is allowed) or
 * getPhotoFormAlbum (request code 12). A camera photo is written to imageFile.
 */
public class PhotoUtil {
    public static final int TAKE_PHOTO_BELOW_KIT = 9;
    public static final int TAKE_PHOTO = 11;
    public static final int CHOOSE_PHOTO = 12;

    /**
     * Receives startActivityForResult and the permission callback; mContext serves the permission
     * check, the directories and the ContentResolver.
     */
    private final Activity mActivity;
    private final Context mContext;
    /**
     * 拍照保存的文件
     */
    public File imageFile;

    public PhotoUtil(Activity activity, Context context) {
        this.mActivity = activity;
        this.mContext = context;
    }

    /**
     * Ends in the activity's onRequestPermissionsResult(requestCode, ...) in every case.
     */
    public void checkPermission(String permission, int requestCode) {
        // When the permission is already held, the callback runs synchronously, before
        // checkPermission returns, so the activity must be ready for it at this point.
        if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
            mActivity.onRequestPermissionsResult(requestCode, new String[]{permission},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            // Otherwise the system dialog is shown and the same callback arrives later with the
            // user's answer.
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 拍照
     */
    public void getPhotoFormShot() {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal cache
        // directory is used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        // Its result is ignored because an already existing directory also returns false.
        dir.mkdirs();
        // Each shot gets a new timestamped name, and imageFile only refers to the latest one, so a
        // second call before the result arrives loses the first file's reference.
        imageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imageFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mActivity.startActivityForResult(intent, TAKE_PHOTO);
        } else {
            // The different request code lets the activity tell the file-Uri path apart from the
            // FileProvider path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            mActivity.startActivityForResult(intent, TAKE_PHOTO_BELOW_KIT);
        }
    }

    /**
     * 从相册选择
     */
    public void getPhotoFormAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chosen image's Uri comes back in data.getData(), which handleImageOnKitkat reads.
        mActivity.startActivityForResult(intent, CHOOSE_PHOTO);
    }

    /**
     * A bitmap of the file sampled down to about w x h, for previews.
     */
    public Bitmap getSmallBitmap(File file, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Sampling doubles while a further halving would still be at least w x h. For example,
        // 4000x3000 with 88x68 stops at 32, giving 125x93.
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at 1/sample of each side.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The picture chosen in the album as a file; when show is true it is also shown in imageView.
     * A picture the provider gives no path for is copied to the cache first. Null when nothing
     * could be read.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public File handleImageOnKitkat(Intent data, ImageView imageView, boolean show) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String path = null;
        // Document Uris from the system picker carry a document id rather than a path; only the
        // media and downloads providers are resolved here.
        if (DocumentsContract.isDocumentUri(mContext, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:rowId, e.g. "image:42" gives "42", which
                // is matched against _ID in the external images table.
                String id = docId.split(":")[1];
                path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getImagePath(contentUri, null, null);
                } catch (NumberFormatException e) {
                    // A non-numeric downloads id leaves path null, so the content is copied to the
                    // cache instead.
                    path = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getImagePath(uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // A path is used only when the file can be read; every other case, including other
        // authorities, goes through copyToCache, which may also return null.
        File file = path != null && new File(path).canRead() ? new File(path) : copyToCache(uri);
        if (file != null && show && imageView != null) {
            imageView.setImageBitmap(getSmallBitmap(file, 88, 68));
        }
        return file;
    }

    /**
     * Asks only for the DATA column and returns the first row's value. It returns null when there
     * is no row or when the provider throws, and the cursor is closed on every path.
     */
    private String getImagePath(Uri uri, String selection, String[] args) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            L.e("PhotoUtil", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Streams the Uri's content in 8 KB chunks into a new timestamped cache file. It returns null
     * when the resolver gives no stream or when reading or writing fails.
     */
    private File copyToCache(Uri uri) {
        File file = new File(mContext.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The finally block still closes both streams before this return takes effect.
            return file;
        } catch (IOException e) {
            L.e("PhotoUtil", e.toString());
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Lets the user photograph a signed sheet, preview it, and submit it. Submitting first uploads the
 * image as a multipart part. The value returned by that upload, together with the id and item list
 * from the launching intent, then goes to createPickOrder. Capture runs through a chain of
 * permission requests in onRequestPermissionsResult that ends in util.getPhotoFormShot, and
 * onActivityResult then takes the photo from util.imageFile. The fields file and images[0] carry
 * the captured photo between capture, preview and upload; on a -1 result code the screen opens
 * BhyBhFinishDetailActivity and closes.
 */
package com.brarenia.gradevin.acts.bhy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.ItemNumInfo;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.spbh.CreatePickOrderJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.PhotoUtil;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BhyUploadBhSignedActivity extends BaseActivity {

    /**
     * onActivityResult handles 9 and 11 alike, while CAMERA_CODE starts the permission chain
     * rather than an activity result.
     */
    private static final int TAKE_PHOTO_BELOW_KIT = 9;
    private static final int TAKE_PHOTO = 11;
    private static final int CHOOSE_PHOTO = 12;
    private static final int CAMERA_CODE = 1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_reupload)
    TextView tvReupload;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private PhotoUtil util;
    /**
     * Stays null until a capture returns RESULT_OK. While it is null, tapping the image starts a
     * capture and commit shows a toast instead of uploading.
     */
    private File file;
    /**
     * Single-slot array given to the preview viewer; onActivityResult keeps slot 0 in step with
     * file.
     */
    private File[] images = new File[1];
    private Bitmap bitmap;
    private ScaleImageView scaleImageView2;
    private List<ItemNumInfo> items = new ArrayList<>();
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhy_upload_bh_signed);
        ButterKnife.bind(this);
        tvTitle.setText("上传补货签收单");
        // Both extras are read from the "bundle" extra. If the launching intent lacks it,
        // getBundleExtra returns null and these lines throw.
        id = getIntent().getBundleExtra("bundle").getString("id");
        items = (List<ItemNumInfo>) getIntent().getBundleExtra("bundle").getSerializable("infos");
        util = new PhotoUtil(this, this);

    }

    @OnClick({R.id.iv_back, R.id.image, R.id.tv_reupload, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.image:
                // The first tap captures a photo; once a photo exists, taps open the full-size
                // preview of slot 0 instead.
                if (file == null) {
                    util.checkPermission(Manifest.permission.CAMERA, CAMERA_CODE);
                } else {
                    showBitImg(0);
                }
                break;
            case R.id.tv_reupload:
                // Re-upload always restarts the capture chain, even when a photo already exists.
                util.checkPermission(Manifest.permission.CAMERA, CAMERA_CODE);
                break;
            case R.id.btn_commit:
                uploadImg(file);
                break;
        }

    }

    private void showBitImg(int i) {
        // The viewer is created on the first preview and reused afterwards, with its files reset
        // on each call.
        if (scaleImageView2 == null) {
            scaleImageView2 = new ScaleImageView(this);
        }
        scaleImageView2.setFiles(images, i);
        scaleImageView2.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled capture, is ignored, so the previous photo and
        // buttons stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_BELOW_KIT:
                case TAKE_PHOTO:
                    file = util.imageFile;
                    // A failed decode is caught, so file is still set and can be uploaded even
                    // though the thumbnail is not updated.
                    try {
                        bitmap = util.getSmallBitmap(file, 88, 68);
                        image.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHOOSE_PHOTO:
                    break;
            }
            // Runs for every OK result, including CHOOSE_PHOTO, which leaves file unchanged and so
            // copies the current file, possibly null, into the slot.
            images[0] = file;
            tvReupload.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.GONE);
        }
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as delivered when a request is interrupted, ends handling here.
        if (grantResults == null || grantResults.length == 0) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                default:
                    break;
            }
        } else {
            // Granting CAMERA_CODE triggers a storage request under 13, and granting 13 opens the
            // camera, so the camera only opens once both grants succeed. Codes 14 and 15 form the
            // same chain ending in the album picker.
            switch (requestCode) {
                case CAMERA_CODE:
                    util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 13);
                    break;
                case 13:
                    util.getPhotoFormShot();
                    break;
                case 14:
                    util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);
                    break;
                case 15:
                    util.getPhotoFormAlbum();
                    break;
            }
        }
    }


    /**
     * Called by BhyUploadBhSignedActivityPermissionsDispatcher when all three permissions are held
     * or granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getPermission() {

    }

    /**
     * Called by the dispatcher when the grant results for its request fail verification.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getPermissionDenied() {

    }

    private void uploadImg(File file) {
        //创建RequestBody
        if (file == null) {
            showToast("请拍摄补货签收单");
        } else {
            L.e("file===", file.toString());
            // The image is sent with type image/jpg in form field "file", under the file's own
            // name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
//创建MultipartBody.Part
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            // Order creation is chained inside the upload's success callback, so createPickOrder
            // only runs after an upload succeeds, using t.getData() converted to a string.
            RetrofitFactory.getInstence().API().updateFile(part).compose(setThread()).subscribe(new BaseObserver2<Result>(mContext) {
                @Override
                protected void onSuccees(Result t) throws Exception {
                    L.e("t===", t.toString());
                    commitBhList(t.getData().toString());
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    L.e("t===failure", e.toString());
                    // Network errors get no toast here; other failures prompt the user to retry.
                    if (!isNetWorkError) {
                        showToast("上传失败，请重试");
                    }
                }

                @Override
                protected void onCodeError(Result t) throws Exception {
                    super.onCodeError(t);
                    L.e("t===errorcode", t.toString());
                    showToast(t.getMessage());
                }
            });
        }
    }

    private void commitBhList(String billSignPic) {
        // Long.valueOf throws NumberFormatException if the id extra is not a decimal number.
        RetrofitFactory.getInstence().API().createPickOrder(new CreatePickOrderJson(Long.valueOf(id), billSignPic, items)).compose(setThread()).subscribe(new BaseObserver<Long>(mContext) {
            @Override
            protected void onSuccees(Result<Long> t) throws Exception {
                L.e("t=====", t.toString());
                // Navigation happens only on code -1; the new id is passed as a string by
                // concatenation, with "from" set to "create".
                if (t.getCode() == -1) {
                    Intent intent = new Intent(BhyUploadBhSignedActivity.this, BhyBhFinishDetailActivity.class);
                    intent.putExtra("id", t.getData() + "");
                    intent.putExtra("from", "create");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                L.e("t=====eeeeeee", e.toString());
            }

            @Override
            protected void onCodeError(Result<Long> t) throws Exception {
                super.onCodeError(t);
                L.e("t=====error", t.toString());
                t.getMessage();
            }
        });
    }
}

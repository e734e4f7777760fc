/*
 * Collects five photos for a shop passed in the "bean" extra, then submits the shop with them.
 * Tapping an empty thumbnail or a retake label sets mPosition and starts a camera permission chain
 * in PhotoUtil, and onActivityResult stores the new file in images[mPosition]. isEnabled turns on
 * commit only when all five slots are filled. Commit starts five uploads side by side; the success
 * that completes all five paths calls changeShopInfo, whose returned id goes to submitShop, which
 * closes the add-shop screen and this one and opens the success screen. A failure at any step
 * turns the commit button back on.
 */
package com.brarenia.gradevin.acts.ywy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SavaOrUpdateShopJson;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ScShopPlus;
import com.brarenia.gradevin.bean.SubmitShopJson;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.BaseObserver3;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.PhotoUtil;
import com.brarenia.gradevin.utils.ScaleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能: 上传门店照片
 *
 * 角色：业务员
 */
public class YwyUploadImageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.iv_third)
    ImageView ivThird;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.iv_fourth)
    ImageView ivFourth;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.iv_fifth)
    ImageView ivFifth;
    @BindView(R.id.tv_fives)
    TextView tvFives;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * The slot, from 0 to 4, that the next photo result fills. It is set before the permission
     * chain starts, and onActivityResult writes images[mPosition].
     */
    int mPosition;
    /**
     * The last thumbnail decoded from a camera photo; it is recycled in onDestroy.
     */
    private Bitmap bitmap;              //图像
    private File file;
    /**
     * The ImageView that the next camera thumbnail is drawn into; each thumbnail tap or retake tap
     * sets it.
     */
    private ImageView ivTt;
    /**
     * Slots 0 to 4 are sent as upload types 1 to 5, and getScShopPlus then maps them to the
     * license, storage photo, facade, custom1 and custom2 paths.
     */
    private File[] images = new File[5];
    /**
     * Read from the "bean" extra and sent as given in saveOrUpdateShop; it is null if the extra is
     * absent.
     */
    private ScShop scShop;
    private ScaleImageView scaleImageView2;

    /**
     * TAKE_PHOTO and TAKE_PHOTO_BELOW_KIT lead to the camera branch of onActivityResult and
     * CHOOSE_PHOTO to the album branch. CAMERA_CODE and RESULTCHARGE are permission request codes
     * linked in onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO_BELOW_KIT = 9;
    private static final int TAKE_PHOTO = 11;
    private static final int CHOOSE_PHOTO = 12;
    private static final int RESULTCHARGE = 13;
    private static final int CAMERA_CODE = 1;
    private PhotoUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_upload_image);
        ButterKnife.bind(this);
        tvTitle.setText("上传图片");
        util = new PhotoUtil(this, this);
        scShop = (ScShop) getIntent().getSerializableExtra("bean");
    }

    @OnClick({R.id.iv_back, R.id.iv_first, R.id.iv_second, R.id.iv_third, R.id.iv_fourth, R.id.iv_fifth,
            R.id.btn_commit, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_fives})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                renewImag(0, ivFirst);
                break;
            case R.id.tv_two:
                renewImag(1, ivSecond);
                break;
            case R.id.tv_three:
                renewImag(2, ivThird);
                break;
            case R.id.tv_four:
                renewImag(3, ivFourth);
                break;
            case R.id.tv_fives:
                renewImag(4, ivFifth);
                break;
            case R.id.iv_first:
                judgeShowBitImag(0);
                // ivTt is set after judgeShowBitImag returns. The photo itself only arrives later
                // in onActivityResult, which draws into ivTt.
                ivTt = (ImageView) view;
                break;
            case R.id.iv_second:
                judgeShowBitImag(1);
                ivTt = (ImageView) view;
                break;
            case R.id.iv_third:
                judgeShowBitImag(2);
                ivTt = (ImageView) view;
                break;
            case R.id.iv_fourth:
                judgeShowBitImag(3);
                ivTt = (ImageView) view;
                break;
            case R.id.iv_fifth:
                judgeShowBitImag(4);
                ivTt = (ImageView) view;
                break;
            case R.id.btn_commit:
                //判断网络
                if (!NetWorkUtil.isConnected(this)) {
                    showToast("网络连接超时，请稍后重试！");
                    return;
                }
                // Clearing the paths means the all-five check in onSuccees can only pass with
                // paths returned for this commit. A retry after a failed upload therefore sends
                // all five files again.
                s1 = s2 = s3 = s4 = s5 = null;
                // The five uploads are not chained, so their responses can come back in any order.
                // Commit is only enabled once all five slots are set, so each file is present when
                // the button is tapped.
                uploadImg(1, images[0]);
                uploadImg(2, images[1]);
                uploadImg(3, images[2]);
                uploadImg(4, images[3]);
                uploadImg(5, images[4]);
                break;
        }
    }

    /**
     * 更新照片
     *
     * @param position 位置
     * @param view     控件
     */
    private void renewImag(int position, ImageView view) {
        ivTt = view;
        util.checkPermission(Manifest.permission.CAMERA, CAMERA_CODE);
        mPosition = position;
    }

    /**
     * 显示大图
     *
     * @param position 位置
     */
    private void showBitImg(int position) {
        // One ScaleImageView is created lazily and reused; each call gives it the whole array and
        // the slot to start on.
        if (scaleImageView2 == null) {
            scaleImageView2 = new ScaleImageView(this);
        }
        scaleImageView2.setFiles(images, position);
        scaleImageView2.create();
    }

    /**
     * 判断 是否 显示 大图
     *
     * @param position 位置
     */
    private void judgeShowBitImag(int position) {
        mPosition = position;
        // An empty slot starts a new photo for that slot, and a filled slot opens the large view
        // instead.
        if (images[position] == null) {
            util.checkPermission(Manifest.permission.CAMERA, CAMERA_CODE);
        } else {
            showBitImg(position);
        }
    }

    //设置tvOne 是否可点击 / 按钮是否可以用
    public void isEnabled() {
        if (tvOne.getVisibility() == View.INVISIBLE && mPosition == 0) {
            tvOne.setVisibility(View.VISIBLE);
        }
        if (tvTwo.getVisibility() == View.INVISIBLE && mPosition == 1) {
            tvTwo.setVisibility(View.VISIBLE);
        }
        if (tvThree.getVisibility() == View.INVISIBLE && mPosition == 2) {
            tvThree.setVisibility(View.VISIBLE);
        }
        if (tvFour.getVisibility() == View.INVISIBLE && mPosition == 3) {
            tvFour.setVisibility(View.VISIBLE);
        }
        if (tvFives.getVisibility() == View.INVISIBLE && mPosition == 4) {
            tvFives.setVisibility(View.VISIBLE);
        }

        if (images[0] != null && images[1] != null && images[2] != null && images[3] != null && images[4] != null) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as Android delivers when the request is interrupted, ends here
        // without any action.
        if (grantResults == null || grantResults.length == 0)
            return;
        // When permission is denied nothing happens, so the slot stays as it was.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 没有获得授权
            switch (requestCode) {
            }
        } else {
            // 用户授权
            switch (requestCode) {
                // The camera grant leads to a storage request under RESULTCHARGE, and only that
                // second grant calls getPhotoFormShot. Codes 14 and 15 form the same two-step
                // chain for the album.
                case CAMERA_CODE:
                    // 判断sd卡权限
                    util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RESULTCHARGE);
                    break;
                case RESULTCHARGE:
                    util.getPhotoFormShot();
                    break;
                case 14:
                    // 判断sd卡权限
                    util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);
                    break;
                case 15:
                    util.getPhotoFormAlbum();
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves the slot and the button state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                case TAKE_PHOTO_BELOW_KIT:
                    file = util.imageFile;

                    try {
                        // The photo is decoded at a reduced size for the thumbnail. If decoding
                        // throws, the error is printed and the file is still stored in the slot
                        // below.
                        bitmap = util.getSmallBitmap(file, 88, 68);
                        ivTt.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHOOSE_PHOTO:
                    //图片处理
                    file = util.handleImageOnKitkat(data, ivTt, true);
                    break;
            }
            images[mPosition] = file;
            // isEnabled runs after the slot is set, so the commit check already sees this file.
            isEnabled();
        }
    }

    /**
     * Server paths for upload types 1 to 5. They are cleared at each commit, so a retry fills each
     * one again as its upload succeeds.
     */
    private String s1, s2, s3, s4, s5;

    /**
     * 上传图片
     */
    private void uploadImg(int type, File file) {
        L.e("file===", file.toString());
        // 创建 request body，使用MediaType.parse()方法将其转换为MediaType类型
        btnCommit.setEnabled(false);
        // The part is always labelled image/jpg, whatever the file's real format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // 此处文件类型的key为file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RetrofitFactory.getInstence().API()
                .updateFile(body)
                .compose(setThread())
                .subscribe(new BaseObserver2<Result>(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===", t.toString());

                        // type picks which of s1 to s5 gets the returned data as a string.
                        if (type == 1) {
                            s1 = t.getData().toString();
                        } else if (type == 2) {
                            s2 = t.getData().toString();
                        } else if (type == 3) {
                            s3 = t.getData().toString();
                        } else if (type == 4) {
                            s4 = t.getData().toString();
                        } else if (type == 5) {
                            s5 = t.getData().toString();
                        }

                        // Responses may arrive in any order, so every success checks all five.
                        // Only the success that completes the set calls changeShopInfo.
                        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)
                                && !TextUtils.isEmpty(s4) && !TextUtils.isEmpty(s5))
                            changeShopInfo(scShop, getScShopPlus(s1, s2, s3, s4, s5));
                    }

                    // The path for this type stays null, so changeShopInfo cannot run. Re-enabling
                    // the button lets the user commit again, which clears every path and
                    // re-uploads all five.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        btnCommit.setEnabled(true);
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                        btnCommit.setEnabled(true);
                    }
                });
    }

    /**
     * 修改 门店信息
     */
    public void changeShopInfo(ScShop shop, ScShopPlus plus) {
        // The request is sent with null as its first field, together with the shop from the extra
        // and the five photo paths.
        RetrofitFactory.getInstence().API()
                .saveOrUpdateShop(new SavaOrUpdateShopJson(null, shop, plus))
                .compose(setThread())
                .subscribe(new BaseObserver3(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t=== saveOrUpdateShop", t.toString());

                        // The returned data is cast to Double and passed on as the id for
                        // submitShop; any other type throws ClassCastException inside onSuccees.
                        submitShop((Double) t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        btnCommit.setEnabled(true);
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());
                        btnCommit.setEnabled(true);
                    }
                });
    }

    /**
     * 获取门店扩展类
     */
    private ScShopPlus getScShopPlus(String s1, String s2, String s3, String s4, String s5) {
        ScShopPlus plus = new ScShopPlus();
        plus.setCompanyLicensePath(s1);
        plus.setStoragePhotoPath(s2);
        plus.setShopFacadePath(s3);
        plus.setCustom1(s4);
        plus.setCustom2(s5);
        return plus;
    }

    /**
     * 提交门店
     */
    private void submitShop(Double id) {

        RetrofitFactory.getInstence().API()
                .submitShop(new SubmitShopJson(id))
                .compose(setThread())
                .subscribe(new BaseObserver3(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t=== submitShop", t.toString());

                        // The add-shop screen is closed through App, the success screen is
                        // started, and then this screen is closed both through App and with
                        // finish().
                        App.getInstance().finishActivity(YwyAddMerActivity.class);
                        startActivity(new Intent(mContext, CommitSuccessActivity.class));
                        App.getInstance().finishActivity(YwyUploadImageActivity.class);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        btnCommit.setEnabled(true);
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());
                        btnCommit.setEnabled(true);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RetrofitFactory.getInstence().callAllRequest();
        // Drops the references to the photo files and the shop, and frees the thumbnail's pixel
        // memory.
        if (images != null) {
            images = null;
        }
        if (scShop != null) {
            scShop = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}

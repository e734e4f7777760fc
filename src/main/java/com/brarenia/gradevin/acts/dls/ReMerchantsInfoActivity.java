/*
 * Shows why a merchant's review was rejected. The shop id arrives in the intent, and getData()
 * fetches that shop's details. initData() then fills the views and keeps the shop's coordinate
 * string for the location click. The location click opens a map with that string. The homepage
 * button calls the app's finishAllActivitysWithoutThis, opens MainActivity and finishes this
 * screen.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopInfoByIdJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ScShopPlus;
import com.brarenia.gradevin.bean.ShopInfoBean;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.DateUtils;

public class ReMerchantsInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_mername)
    TextView tvMername;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.btn_tohomepage)
    Button btnTohomepage;
    /**
     * Read from the "shopId" extra; it is -1 when the extra is absent and is still sent to the
     * server as it is.
     */
    private long shopId;
    /**
     * The shop's coordinate string, null until the details load, passed unchanged to the map
     * screen.
     */
    private String longlat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_merchants_info);
        ButterKnife.bind(this);
        tvTitle.setText("审核拒绝详情");
        shopId = getIntent().getLongExtra("shopId", -1);
        getData();
    }


    private void initData(ScShop scShop, ScShopPlus scShopPlus) {
        longlat = scShop.getCoord();
        tvMername.setText(scShop.getShopShortName());
        // Turns the type into an array index by subtracting one and clamps anything below 1 to
        // index 0; type 3 reads shopTypes[2], and type 0 reads shopTypes[0].
        tvType.setText(Contants.shopTypes[scShop.getShopType() - 1 < 0 ? 0 : scShop.getShopType() - 1]);
        if (!TextUtils.isEmpty(scShop.getAgentOpName()))
            tvName.setText(scShop.getAgentOpName().length() > 3 ? scShop.getAgentOpName().substring(0, 3) + "..." : scShop.getAgentOpName());
        // The creation time is converted to a string and reformatted from the compact
        // yyyyMMddHHmmss pattern to yyyy-MM-dd HH:mm.
        tvTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        // The detail address and house number are joined with no separator between them.
        tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
        tvReason.setText(scShop.getCheckDesc());

        // Glide loads the facade image from a fixed image-host prefix with the shop's path
        // appended, and places it in the icon.
        Glide.with(mContext).load(
                "https://images.example/slave" + scShopPlus.getShopFacadePath())
                .into(ivIcon);
    }

    public void getData() {
        RetrofitFactory.getInstence()
                .API()
                .AgentQShopInfoById(new QueryShopInfoByIdJson(
                        shopId
                ))
                .compose(setThread())
                .subscribe(new BaseObserver<ShopInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<ShopInfoBean> t) throws Exception {
                        // Only the Result is checked for null; its data is used directly to hand
                        // the shop and its extra record to initData().
                        if (t != null) {
                            initData(t.getData().getShop(), t.getData().getPlus());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result<ShopInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        showToast(t.getMessage());
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.btn_tohomepage, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_tohomepage:
                // The app-level finish call runs before MainActivity starts, and this activity
                // finishes itself afterwards; the extra's key is "location:", colon included.
                App.getInstance().finishAllActivitysWithoutThis();
                Intent intent = new Intent(ReMerchantsInfoActivity.this, MainActivity.class);
                intent.putExtra("location:", "homepage");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_location:
                // Opens the map with the stored coordinate string, which is still null if this is
                // tapped before the details have loaded.
                startActivity(new Intent(ReMerchantsInfoActivity.this, MapLocationActivity.class)
                        .putExtra("longlat", longlat));
                break;
        }

    }

}

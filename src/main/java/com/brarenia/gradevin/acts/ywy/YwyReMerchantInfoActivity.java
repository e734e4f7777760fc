/*
 * Shows why a shop's registration was rejected and lets the user act on it. The shop id from the
 * intent drives one queryShopInfoById request. initData stores the returned shop and plus records,
 * fills the summary and loads the facade image. The stored records are forwarded to the edit
 * screen when the change button is tapped, and the stored coordinate feeds the map when the
 * location is tapped. Both actions therefore depend on the request having succeeded first.
 */
package com.brarenia.gradevin.acts.ywy;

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

public class YwyReMerchantInfoActivity extends BaseActivity {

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
    @BindView(R.id.btn_toChange)
    Button btnToChange;
    /**
     * longlat, plus and scShop stay null until initData runs on a successful response.
     */
    private String longlat;
    private long shopId;
    private ScShopPlus plus;
    private ScShop scShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywy_remerchants_info);
        ButterKnife.bind(this);
        tvTitle.setText("审核拒绝详情");
        // The change button is made visible on every open, whatever the layout's default is.
        btnToChange.setVisibility(View.VISIBLE);
        shopId = getIntent().getLongExtra("shopId", -1);
        getData();
    }



    @OnClick({R.id.iv_back, R.id.tv_location, R.id.btn_tohomepage,R.id.btn_toChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location:
                // Before data has loaded, longlat is null and is passed to the map screen as it
                // is.
                startActivity(new Intent(this, MapLocationActivity.class).putExtra("longlat", longlat));
                break;
            case R.id.btn_toChange:
                // Both records travel as Serializable extras under "scShop" and "plus", holding
                // whatever the last successful load stored.
                Intent intent = new Intent(YwyReMerchantInfoActivity.this,YwyChangeMerInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("scShop",scShop);
                bundle.putSerializable("plus",plus);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_tohomepage:

                // Asks App to finish the other activities, opens the main screen with the
                // "location:" extra set to "homepage", and then finishes this one.
                App.getInstance().finishAllActivitysWithoutThis();
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("location:", "homepage");
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * Code errors show the server message as a toast; network failures are ignored, so the summary
     * stays empty.
     */
    public void getData() {

        RetrofitFactory.getInstence().API().queryShopInfoById(new QueryShopInfoByIdJson(shopId))
                .compose(this.<Result<ShopInfoBean>>setThread())
                .subscribe(new BaseObserver<ShopInfoBean>(mContext) {
                    @Override
                    protected void onSuccees(Result<ShopInfoBean> t) throws Exception {
                        if (t != null) {
                            // Assumes getData() is non-null whenever the result itself is
                            // non-null.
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

    private void initData(ScShop scShop, ScShopPlus plus) {

        this.scShop=scShop;
        this.plus = plus;
        longlat = scShop.getCoord();
        tvMername.setText(scShop.getShopShortName());
        // shopType is 1-based with negatives clamped to index 0; for example, type 2 shows
        // shopTypes[1].
        tvType.setText(Contants.shopTypes[(scShop.getShopType()-1)<0?0:scShop.getShopType()-1]);
        if (!TextUtils.isEmpty(scShop.getAgentOpName())) {
            // Names longer than three characters are cut, so a five-character name shows its first
            // three followed by "...". An empty name leaves the view's existing text.
            tvName.setText(scShop.getAgentOpName().length()>3?scShop.getAgentOpName().substring(0,3)+"...":scShop.getAgentOpName());
        }
        tvTime.setText(DateUtils.formatToFormat(String.valueOf(scShop.getCreateTime()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        // The detail address and house number are joined with no separator.
        tvLocation.setText(scShop.getDetailAddr() + scShop.getHouseno());
        tvReason.setText(scShop.getCheckDesc());
        Glide.with(mContext).load("https://images.example/slave" + plus.getShopFacadePath()).into(ivIcon);

    }

}

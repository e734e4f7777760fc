/*
 * Shows a salesperson's home dashboard: three shop counts and a greeting come from one home-info
 * request, and a grid of entries opens the related management screens. initView sizes the header,
 * binds the views, makes this fragment the click listener for every entry and fires getHomeData.
 * onHiddenChanged fires getHomeData again whenever the fragment becomes visible. A successful
 * response stores the agent's direct flag in the static Contants.isDirect, hides the deposit entry
 * when that flag is 0, saves the agent and operator records through SpUtils, and then fills the
 * counts through setData. onClick routes each entry by view id and checks connectivity first for
 * the order-center and add-merchant screens.
 */
package com.brarenia.gradevin.fragments.ywy;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.acts.ShowPdfActivity;
import com.brarenia.gradevin.acts.dls.MineMessageActivity;
import com.brarenia.gradevin.acts.ywy.YwyAddMerActivity;
import com.brarenia.gradevin.acts.ywy.YwyCommodityManageActivity;
import com.brarenia.gradevin.acts.ywy.YwyDdCenterActivity2;
import com.brarenia.gradevin.acts.ywy.YwyDepositmageActivity;
import com.brarenia.gradevin.acts.ywy.YwyFirstTimeActivity;
import com.brarenia.gradevin.acts.ywy.YwyStockActivity;
import com.brarenia.gradevin.acts.ywy.YwyWaiterMagActivity;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseFragment;
import com.brarenia.gradevin.bean.MyAgentHomeInfo;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.NetWorkUtil;
import com.brarenia.gradevin.utils.SpUtils;

/**
 * 业务员首页新
 */
public class YwyMainSeconFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvName;
    private TextView tvMernum;
    private TextView tvMernumToday;
    private TextView tvMerWaitcheckd;
    private ImageView ivMessage;
    private TextView tvHetong;
    private TextView tvAddMer;
    private TextView tvShelves;
    private TextView tvXsinfos;
    private TextView tvStock;
    private TextView tvCommodity;
    private TextView tvFirstTime;
    /**
     * Made invisible by getHomeData when the returned agent's direct flag is 0.
     */
    private TextView tvDeposit;
    /**
     * Header container whose height initView computes from the screen width.
     */
    private RelativeLayout rlTitle;
    private TextView tvWaiterMag;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_ywymain_second;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        // Full width and wrap-content height serve as the base; the next line overwrites the
        // height with the computed value.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); //新建布局参数
        // The division truncates before the multiply: a 1080 px wide screen gives 1080/5*3 = 216*3
        // = 648 px, while 1079 px gives 215*3 = 645 px.
        linearParams.height = width/5*3;// 标题栏高度设为屏幕宽度的3/5
        rlTitle.setLayoutParams(linearParams); //应用到标题栏
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvMernum = (TextView) rootView.findViewById(R.id.tv_mernum);
        tvMernumToday = (TextView) rootView.findViewById(R.id.tv_mernum_today);
        tvMerWaitcheckd = (TextView) rootView.findViewById(R.id.tv_mer_waitcheckd);
        ivMessage = (ImageView) rootView.findViewById(R.id.iv_message);
        // All clickable entries share this fragment's onClick, which tells them apart by view id.
        ivMessage.setOnClickListener(this);
        tvHetong = (TextView) rootView.findViewById(R.id.tv_hetong);
        tvAddMer = (TextView) rootView.findViewById(R.id.tv_addMer);
        tvShelves = (TextView) rootView.findViewById(R.id.tv_shelves);
        tvXsinfos = (TextView) rootView.findViewById(R.id.tv_xsinfos);
        tvStock = (TextView) rootView.findViewById(R.id.tv_stock);
        tvCommodity = (TextView) rootView.findViewById(R.id.tv_commodity);
        tvFirstTime = (TextView) rootView.findViewById(R.id.tv_firstTime);
        tvDeposit = (TextView) rootView.findViewById(R.id.tv_deposit);
        tvWaiterMag= (TextView) rootView.findViewById(R.id.tv_waiterMag);
        tvWaiterMag.setOnClickListener(this);
        tvDeposit.setOnClickListener(this);
        tvHetong.setOnClickListener(this);
        tvAddMer.setOnClickListener(this);
        tvShelves.setOnClickListener(this);
        tvXsinfos.setOnClickListener(this);
        tvStock.setOnClickListener(this);
        tvCommodity.setOnClickListener(this);
        tvFirstTime.setOnClickListener(this);
        // Fetches on first creation; later reappearances refetch through onHiddenChanged.
        getHomeData();
    }


    @Override
    public void onClick(View v) {
        // Each case opens one screen or hands off to the host; ids without a case do nothing.
        switch (v.getId()){
            case R.id.iv_message://消息
                Intent intentMessage = new Intent(getActivity(), MineMessageActivity.class);
                startActivity(intentMessage);
                break;
            case R.id.tv_deposit://保证金管理
                Intent saferyAcc = new Intent(getActivity(), YwyDepositmageActivity.class);
                startActivity(saferyAcc);
                break;
            case R.id.tv_firstTime://首单时限
                Intent yiyuan = new Intent(getActivity(), YwyFirstTimeActivity.class);
                startActivity(yiyuan);
                break;
            case R.id.tv_commodity://商品管理
                Intent feiyong = new Intent(getActivity(),YwyCommodityManageActivity.class);
                startActivity(feiyong);
                break;
            case R.id.tv_waiterMag://跑腿员管理
                Intent waiterManage = new Intent(getActivity(),YwyWaiterMagActivity.class);
                startActivity(waiterManage);
                break;
            case R.id.tv_stock://库存管理
                Intent shouning = new Intent(getActivity(),YwyStockActivity.class);
                startActivity(shouning);
                break;
            case R.id.tv_xsinfos://订单中心
                // Only order center and add-merchant check connectivity first; when offline, a
                // toast is shown and no screen opens.
                if(!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())){
                    showToast("网络连接超时，请稍后再试");
                    return;
                }
                Intent orderIntent = new Intent(getActivity(),YwyDdCenterActivity2.class);
                startActivity(orderIntent);
                break;
            case R.id.tv_shelves://立即上架
                // The cast requires the host activity to be MainActivity; this entry calls the
                // host's getToShelves instead of starting an activity.
                MainActivity activity = (MainActivity) getActivity();
                activity.getToShelves();
                break;
            case R.id.tv_addMer://拓展商户
                if(!NetWorkUtil.isConnected(App.getInstance().getApplicationContext())){
                    showToast("网络连接超时，请稍后再试");
                    return;
                }
                Intent intent = new Intent(getActivity(),YwyAddMerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hetong://合作协议
                System.out.println("==========urlhttps://app.example/agent/tpl/contract.pdf");
                // The PDF viewer receives the document address under the extra key "url".
                Intent BusinessLcInfoActivity = new Intent(getActivity(), ShowPdfActivity.class);
                BusinessLcInfoActivity.putExtra("url", "https://app.example/agent/tpl/contract.pdf");
                startActivity(BusinessLcInfoActivity);
                break;
        }
    }
    //http请求接口
    public void getHomeData(){
        // The Retrofit call runs on the threads chosen by setThread; the observer's outcome
        // arrives in onSuccees, onCodeError or onFailure.
        RetrofitFactory.getInstence().API()
                .getMyAgentHomeInfo()
                .compose(this.<Result<MyAgentHomeInfo>>setThread())
                .subscribe(new BaseObserver<MyAgentHomeInfo>(getActivity()) {
                    @Override
                    protected void onSuccees(Result<MyAgentHomeInfo> t) throws Exception {
                        L.e("t===",t.toString());
                        // The static flag is written before the views and stored info are updated,
                        // so later reads of Contants.isDirect see this response.
                        Contants.isDirect=t.getData().getAgent().getIsDirect();
                        if(Contants.isDirect==0){
                            tvDeposit.setVisibility(View.INVISIBLE);
                        }
                        // Persists the agent and operator records from the same response before
                        // the counts are shown.
                        SpUtils.saveAgentInfo(t.getData().getAgent(),t.getData().getOp());
                        setData(t.getData());
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                    @Override
                    protected void onCodeError(Result<MyAgentHomeInfo> t) throws Exception {
                        // For business error codes, the base handling runs first and then the
                        // server's message appears as a toast.
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * Appending "" turns each count into text; the greeting puts the operator name after a fixed
     * prefix.
     */
    public void setData(MyAgentHomeInfo salesmanHomeInfoBean){
        //更新界面数据
        tvMernum.setText(salesmanHomeInfoBean.getShopCount()+"");
        tvMernumToday.setText(salesmanHomeInfoBean.getCurrShopCount()+"");
        tvMerWaitcheckd.setText(salesmanHomeInfoBean.getWaitCheckShopCount()+"");
        tvName.setText("hi , "+salesmanHomeInfoBean.getOp().getOpName());
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the switch to visible refetches, so showing the fragment again refreshes the counts
        // and the deposit entry's visibility rule.
        if(!hidden){
            getHomeData();
        }
    }
}

/*
 * Shows the shelves of one shop in a four-column grid, fetched from the server 40 at a time,
 * newest modification first, with pull-to-refresh and load-more. The title button toggles between
 * normal mode and delete mode. In normal mode the bottom button opens the QR scanner, after a
 * camera permission check on Android 6 and later. In delete mode the adapter collects the selected
 * shelf ids and the same button sends one batch unbind. pageNum is shared by every load path:
 * refresh, onResume and a successful unbind reset it to 1 so the list is replaced, load-more
 * increments it, and a failed load steps it back.
 */
package com.brarenia.gradevin.acts.ywy;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseLongArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ShelvesAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoBean;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.UnbindCabinetQrCodeBatchJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.utils.PermissionHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LayingShelvesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_cabinetCount)
    TextView tvCabinetCount;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_nodata)
    View viewNodata;

    private ShelvesAdapter adapter;

    /**
     * The page requested next. A value of 1 clears the list when its response arrives; higher
     * values append.
     */
    private int pageNum = 1;
    private int pageSize = 40;

    private long shopId;
    private String shopName;
    private int cabinetCount;
    /**
     * false means normal mode and true means delete mode. Only judgeStauts flips it, and it
     * decides what the bottom button does.
     */
    private boolean stauts;

    /**
     * The one list the adapter is built with; getData clears and fills it in place and then
     * notifies the adapter.
     */
    private List<QueryShopCabinetInfoBean.Cabinets> cabinets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laying_shelves);


        ButterKnife.bind(this);

        initView();
        initData();
    }

    public void initView() {

        ivIcon.setImageResource(R.mipmap.ic_no_bindshelves);
        tvNodata.setText("暂无货架");

        tvTitle.setText("查看货架");
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("删除");

        // mContext comes from BaseActivity; both the header and the footer must be set before the
        // listeners below can show their spinners.
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed at once instead of waiting for the response; getData
                // updates the list on its own when the reply arrives.
                refreshlayout.finishRefresh();
                pageNum = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Moves to the next page before the request. onFailure undoes this step if the
                // request fails.
                pageNum++;
                getData();
            }
        });

        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));


    }

    public void initData() {
        // shopId is required by every request here; a missing extra leaves it at -1.
        shopId = getIntent().getLongExtra("shopId", -1);
        shopName = getIntent().getStringExtra("shopShortName");
        cabinetCount = getIntent().getIntExtra("cabinetCount", 0);

        tvShopName.setText(shopName);

        cabinets = new ArrayList<>();

        adapter = new ShelvesAdapter(cabinets, this);

        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, e.g. after binding a shelf. It reloads from
        // page 1, replacing the list.
        pageNum = 1;
        getData();//网络请求该店铺下的货架
    }

    @OnClick({R.id.iv_back, R.id.btn_add, R.id.et_search, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add://跳转到扫码页面
                // The same button adds in normal mode and deletes in delete mode.
                if(stauts){
                    delete();
                }else{
                    // From API 23 the camera permission is granted at runtime, so it is requested
                    // first. Older versions grant it at install, so the scanner opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        askPermission();
                    } else {
                        startActivity(new Intent(this, ScanCodeActivity.class)
                                .putExtra("shopId", shopId)
                                .putExtra("shopShortName", shopName));
                    }
                }
                break;
            case R.id.et_search://跳转到search页面
                startActivity(new Intent(this, ShelvesSearchActivity.class)
                        .putExtra("shopId", shopId));
                break;
            case R.id.tv_btn:
                judgeStauts();
                break;
            default:  //do nothing
        }
    }

    /**
     * Sets the labels for the new mode before flipping the flag. Going from normal to delete mode
     * sets the title button to "取消" and the bottom button to "删除". The adapter then gets the new
     * mode, and every cell is redrawn.
     */
    public void judgeStauts(){
        if(stauts){
            tvBtn.setText("删除");
            btnAdd.setText("添加货架");
        }else{
            tvBtn.setText("取消");
            btnAdd.setText("删除");
        }
        stauts = !stauts;

        adapter.chagenStatus(stauts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests page pageNum of pageSize rows for this shop, with an empty string as the fourth
     * argument and "modifyTime DESC" as the ordering.
     */
    public void getData(){
        RetrofitFactory.getInstence().API()
                .queryShopCabinetPage(new QueryShopCabinetInfoJson(pageNum,pageSize,shopId,"","modifyTime DESC"))
                .compose(setThread())
                .subscribe(new BaseObserver<QueryShopCabinetInfoBean>(this) {
                    @Override
                    protected void onSuccees(Result<QueryShopCabinetInfoBean> t) throws Exception {
                        L.e("t===",t.toString());
                        if(t.getData() != null){
                            // Page 1 replaces the list; later pages append. For example, after
                            // page 1 with 40 rows, a page 2 with 40 rows makes the list 80 long.
                            if(pageNum == 1){
                                cabinets.clear();
                            }
                            cabinets.addAll(t.getData().getCabinets());
                            adapter.notifyDataSetChanged();

                            // The count shows the server's total row count, not the number of rows
                            // loaded so far.
                            tvCabinetCount.setText("已铺货架数量 "+t.getData().getTotalRows());
                        }

                        // Checked even when data is null. The empty view shows only if nothing is
                        // loaded at all, and the delete toggle is hidden so delete mode cannot be
                        // entered with nothing to select.
                        if(cabinets.size() == 0){//显示无数据，隐藏全部其他控件
                            viewNodata.setVisibility(View.VISIBLE);
                            llSearch.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            tvBtn.setVisibility(View.INVISIBLE);
                        }else{//显示其他控件，隐藏无数据界面
                            viewNodata.setVisibility(View.GONE);
                            llSearch.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            tvBtn.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Undoes the load-more increment so that the next load-more asks for the
                        // same page again. For example, if page 3 fails, pageNum goes back to 2
                        // and the next pull asks for 3 again. A failed page 1 leaves pageNum at 1.
                        if(pageNum > 1){
                            pageNum--;
                        }
                    }

                    @Override
                    protected void onCodeError(Result<QueryShopCabinetInfoBean> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode",t.toString());
                        showToast(t.getMessage());

                    }
                });
    }

    public void delete(){

        // The adapter's selection is taken as a SparseLongArray whose values are the shelf ids to
        // unbind.
        SparseLongArray sparseLongArray = adapter.getDeleteId();
        if(sparseLongArray.size() > 0){//有货架id要解绑
            Long[] ids = new Long[sparseLongArray.size()];
            // Copies only the values, in the array's key order, into the request's id array.
            for(int i = 0 ; i<sparseLongArray.size() ; i++){//用SparseLongArray和int来记录货架id
                ids[i] = sparseLongArray.valueAt(i);
            }
            RetrofitFactory.getInstence().API()
                    .unbindCabinetQrCodeBatch(new UnbindCabinetQrCodeBatchJson(ids,shopId))
                    .compose(setThread())
                    .subscribe(new BaseObserver(this) {
                        @Override
                        protected void onSuccees(Result t) throws Exception {
                            L.e("t===",t.toString());
                            // After a successful unbind, the toast shows, delete mode is left so
                            // the labels and adapter reset, and the list reloads from page 1
                            // without the removed shelves.
                            show();
                            judgeStauts();
                            pageNum = 1;
                            getData();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }

                        @Override
                        protected void onCodeError(Result t) throws Exception {
                            super.onCodeError(t);
                            L.e("t===errorcode",t.toString());
                            showToast(t.getMessage());
                        }
                    });

        }else{
            showToast("请选择解绑的货架");
        }


    }

    /**
     * A short toast, centered on screen, whose content is the inflated success layout instead of
     * plain text.
     */
    public void show(){

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER,0,0);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_success,null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    PermissionHelper mHelper;
    @TargetApi(Build.VERSION_CODES.M)
    private void askPermission() {
        try {
            // A new helper is made on every request. Its listener opens the scanner when the
            // permission is granted, and shows the settings dialog when it is denied.
            mHelper = new PermissionHelper(this);
            mHelper.requestPermissions("请授予使用[相机]权限！步骤如下：设置-应用-小酒柜-权限设置",
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {

                            L.e("1111111","用户同意权限");
                            startActivity(new Intent(LayingShelvesActivity.this , ScanCodeActivity.class)
                                    .putExtra("shopId" ,shopId)
                                    .putExtra("shopShortName" ,shopName));
                        }

                        @Override
                        public void doAfterDenied(String... permission) {

                            L.e("222222","用户拒绝同意权限");
                            showPermissionDialog(LayingShelvesActivity.this,"请授予使用[相机]权限！步骤如下：设置-应用-小酒柜-权限设置");
                        }
                    }, Manifest.permission.CAMERA);

        } catch (Exception e) {
            L.e("CUOWU", e.toString());
        }

    }


    /**
     * Offers to open this app's settings page so the user can grant the camera permission by hand;
     * "取消" just closes the dialog.
     */
    public void showPermissionDialog(Context context, CharSequence msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        // Needed because the context passed in may not be an activity.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and later use the app-details settings action with a package URI.
                        // Older versions start the settings app's InstalledAppDetails component
                        // directly and pass the package name as an extra.
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            localIntent.setAction(Intent.ACTION_VIEW);
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(localIntent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null).create();
        alertDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1000 is handled here, and only the first entry of grantResults is
        // checked; any other request code goes to the superclass.
        switch (requestCode) {
            case 1000://符合自己定义的 REQUEST_CODE
                //允许了权限
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    startActivity(new Intent(LayingShelvesActivity.this , ScanCodeActivity.class)
                            .putExtra("shopId" ,shopId)
                            .putExtra("shopShortName" ,shopName));
                }else{
                    showPermissionDialog(LayingShelvesActivity.this,"请授予使用[相机]权限！步骤如下：设置-应用-小酒柜-权限设置");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


}

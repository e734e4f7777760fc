/*
 * Loads the stock items that the shop passed in the intent does not have yet, lets the user tick
 * items and pick a stock value for each, then submits the ticked items for that shop. onCreate
 * reads the shop and initData wires the adapter and starts two requests: the unassigned item list
 * and the stock values used by the picker. Adapter callbacks (change, onItemCodeClick) and the
 * picker result (onPickResult) update the shared list, itemSells and choosePosition. The commit
 * button opens a confirm dialog that builds itemSells and calls addSp, whose error handling can
 * open a dialog that unfocuses rejected items.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.adapter.DlsAddSpAdapter;
import com.brarenia.gradevin.base.App;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcAgentItemInfo;
import com.brarenia.gradevin.bean.IcItem;
import com.brarenia.gradevin.bean.QueryShopAssignItemListJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SaveOrUpdateShopItemsJson;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ShopItemSellInfo;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.view.wheelview.SingleWheelPicker;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商给商户们添加商品
 */
public class DlsAddspActivity extends BaseActivity implements DlsAddSpAdapter.ClickedChange, WheelPicker.OnPickerListener, DlsAddSpAdapter.MyItemCodeClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_sh_name)
    TextView tvShName;
    @BindView(R.id.tv_sh_type)
    TextView tvShType;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_ywy_name)
    TextView tvYwyName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.view_nodata)
    View viewNodata;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_line)
    View tvLine;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<IcAgentItemInfo> list;
    private DlsAddSpAdapter adapter;
    /**
     * Request payload of ticked items with their chosen number, rebuilt from scratch by change()
     * and by the confirm dialog before sending.
     */
    List<ShopItemSellInfo> itemSells = new ArrayList<>();
    private int page = 1;
    private ScShop shop;
    /**
     * Row index saved by onItemCodeClick and read later by onPickResult to know which item the
     * picked value belongs to.
     */
    private int choosePosition;
    /**
     * Stock values for the wheel picker; stays null until queryStockGrade returns data, and the
     * picker is only opened once it is set.
     */
    private Integer[] datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_addsp);
        ButterKnife.bind(this);
        // Expects the launching intent to carry a ScShop under the key "shop".
        shop = (ScShop) getIntent().getSerializableExtra("shop");
        tvShName.setText(shop.getShopShortName());
        // Shop types are 1-based while the array is 0-based, so the index is type minus one,
        // clamped at zero; type 3 shows shopTypes[2], type 0 falls back to shopTypes[0].
        tvShType.setText(Contants.shopTypes[shop.getShopType() - 1 < 0 ? 0 : shop.getShopType() - 1]);
        tvYwyName.setText(shop.getAgentOpName());
        tvTitle.setText("添加商品");
        tvNodata.setText("暂无商品");
        initData();
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<IcAgentItemInfo>();
        // The adapter gets the same list reference, so later clear/add calls only need a notify.
        adapter = new DlsAddSpAdapter(mContext, list);
        adapter.setClickedChange(this);
        adapter.setCodeClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both requests start together; loading the stock values up front lets the picker open on
        // the first tap of an item code.
        refresh();
        getStockGrade();
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Type 1 makes the right button of showSucDialog collect ticked items and submit
                // them.
                showSucDialog("确认添加已勾选商品？", "取消", "确认", 1);
                break;
        }
    }

    /**
     * Both refresh and loadMore call the same request, which replaces the whole list each time.
     */
    private void refresh() {
        getNotAssignList();
    }

    private void loadMore() {
        getNotAssignList();
    }

    private void getNotAssignList() {
        RetrofitFactory.getInstence().API().queryShopNotAssignStockItemList(new QueryShopAssignItemListJson(shop.getId()))
                .compose(setThread())
                .subscribe(new BaseObserver<List<IcAgentItemInfo>>(mContext) {
                    @Override
                    protected void onSuccees(Result<List<IcAgentItemInfo>> t) throws Exception {

                        // Keeps only items whose status is "2"; each kept item starts unticked and
                        // focused.
                        list.clear();
                        for (int i = 0; i < t.getData().size(); i++) {
                            if (t.getData().get(i).getItem().getStatus().equals("2")) {
                                IcItem item = t.getData().get(i).getItem();
                                item.setCllicked(false);
                                item.setFocused(true);
                                list.add(t.getData().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Switches between the empty view and the list depending on how many items
                        // passed the status filter.
                        if (list.size() == 0) {
                            viewNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            viewNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        L.e("size===", "" + list.size());
                        L.e("result==", t.toString());
                        System.out.println("==========result:" + t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Submits itemSells for this shop; success opens the type 2 dialog offering home or continue.
     */
    private void addSp() {
        RetrofitFactory.getInstence().API().agentAddShopItems(new SaveOrUpdateShopItemsJson(shop.getId(), itemSells))
                .compose(setThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("result==", t.toString());
                        showSucDialog("商品添加成功！", "返回首页", "继续添加商品", 2);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.getMessage());
                        String errorMsg = t.getMessage();
                        // Error messages containing "$" are split on commas: the second field 1
                        // means the shop itself was rejected, 2 means the following fields are
                        // item ids. For example "$,2,101,105" gives ids 101 and 105, whose
                        // descriptions are collected from list into the dialog text.
                        if (errorMsg.contains("$")) {
                            StringBuffer two;
                            String[] array = errorMsg.split(",");
                            if (array[1].equals("1")) {
                                selectPhotoDialog("商户状态异常，提交失败", null, 1, null);
                            } else if (array[1].equals("2")) {
                                two = new StringBuffer();
                                for (int a = 2; a < array.length; a++) {
                                    // Only ids that match an item currently in list add a line, so
                                    // unknown ids are left out of the text.
                                    for (IcAgentItemInfo item : list) {
                                        if (array[a].equals(item.getItem().getId())) {
                                            two.append(item.getItem().getItemDesc() + "\n");
                                        }
                                    }
                                }
                                selectPhotoDialog("以下商品状态异常，提交失败", two.toString(), 2, array);

                            }
                        } else {
                            // A 401 opens the permission dialog, and the server message is toasted
                            // for every error without "$".
                            if (t.getCode() == 401)
                                selectPhotoDialog("您没有权限操作，提交失败", null, 1, null);
                            showToast(t.getMessage());
                        }

                    }
                });
    }

    private AlertDialog spDialog;

    /**
     * Shows a message dialog; with type 2 its button also takes the ids from arr starting at index
     * 2, marks matching items as not focused, calls change() for each match and redraws the list.
     * Type 1 only closes the dialog.
     */
    public void selectPhotoDialog(String first, String second, int type, String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.layout_dlsaddsp_dialog, null);
        TextView one = (TextView) view.findViewById(R.id.tv_one);
        TextView two = (TextView) view.findViewById(R.id.tv_two);
        TextView three = (TextView) view.findViewById(R.id.tv_three);
        one.setText(first);
        two.setText(second);
        // The second text line is hidden when there is no detail, as in the type 1 calls that pass
        // null.
        if (TextUtils.isEmpty(second))
            two.setVisibility(View.GONE);
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spDialog.dismiss();
                if (type == 2) {
                    for (int a = 2; a < arr.length; a++) {
                        for (IcAgentItemInfo item : list) {
                            if (item.getItem().getId().equals(arr[a])) {
                                L.e("arr===", arr[a]);
                                L.e("arr id===", item.getItem().getId());
                                item.getItem().setFocused(false);
                                change();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        builder.setView(view);
        spDialog = builder.create();
        spDialog.show();
    }

    /**
     * Two-button dialog reused for both the submit confirmation (type 1) and the success message
     * (type 2); the type decides what each button does after dismissing.
     */
    public void showSucDialog(String title, String btnLeft, String btnRight, int type) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setTextColor(getResources().getColor(R.color.c333333));
        tvCancel.setText(btnLeft);
        tvCall.setText(btnRight);
        tvPhone.setText(title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 2) {
                    // Closes every other activity, opens MainActivity with a "homepage" extra,
                    // then closes this screen, leaving the home page as the only screen.
                    App.getInstance().finishAllActivitysWithoutThis();
                    Intent intent1 = new Intent(mContext, MainActivity.class);
                    intent1.putExtra("location:", "homepage");
                    startActivity(intent1);
                    finish();
                }
            }
        });

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 2) {
                    // Closing this screen returns to the previous one so the user can pick another
                    // shop or start again.
                    finish();//继续添加商品
                } else if (type == 1) {//确认提交
                    // Rebuilds the payload from ticked items; if any ticked item still has a
                    // chosen number of 0, a toast names it and nothing is sent.
                    itemSells.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItem().isCllicked()) {
                            if (list.get(i).getItem().getChooseNum() == 0) {
                                showToast("请设置" + list.get(i).getItem().getItemDesc() + "的库存值");
                                return;
                            }
                            // Item ids are strings in the bean and are parsed to Long for the
                            // request.
                            ShopItemSellInfo info = new ShopItemSellInfo(Long.valueOf(list.get(i).getItem().getId()), list.get(i).getItem().getChooseNum());
                            itemSells.add(info);
                        }
                    }
                    addSp();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void change() {
        itemSells.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItem().isCllicked()) {
                ShopItemSellInfo info = new ShopItemSellInfo(Long.valueOf(list.get(i).getItem().getId()), list.get(i).getItem().getChooseNum());
                itemSells.add(info);
            }
        }
        if (itemSells.size() == 0)
            tvCommit.setEnabled(false);
        else
            tvCommit.setEnabled(true);

    }


    @Override
    public void onPickResult(String tag, String... result) {
        int a = Integer.parseInt(result[0]);
        list.get(choosePosition).getAgentItem().setSellNum(a);
        list.get(choosePosition).getItem().setChooseNum(a);
        list.get(choosePosition).getItem().setCllicked(true);
        adapter.notifyItemChanged(choosePosition);
    }

    @Override
    public void onItemCodeClick(int position) {
        choosePosition = position;
        if (datas != null)
            SingleWheelPicker
                    .instance()
                    .setGravity(Gravity.BOTTOM)
                    .showAllItem(true)
                    .setPickerListener(this)
                    .setIntentArray(datas).build().show(getSupportFragmentManager(), "single");
        else
            getStockGrade();
    }


    private void getStockGrade() {
        // Stores the stock values only when data is present; failures and empty replies leave
        // datas as it was.
        RetrofitFactory.getInstence().API().queryStockGrade()
                .compose(setThread())
                .subscribe(new BaseObserver<Integer[]>(this) {
                    @Override
                    protected void onSuccees(Result<Integer[]> t) throws Exception {

                        L.e("t===", t.toString());
                        if (t.getData() != null) {
                            datas = t.getData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                    }
                });
    }

}

/*
 * Lets an agent review and edit the goods assigned to the one shop passed in the "shop" extra. The
 * server's list is loaded into list, which the second adapter displays. The adapter's callbacks
 * lead to three kinds of change: stock changes through addSp (from a picked stock grade or a typed
 * quantity), price changes through a dialog that feeds updatePrice, and deletions through two
 * confirmation dialogs that feed removeSp. Every successful change and every onResume reloads the
 * list with seeSpGetList. Stock grades are fetched into datas and reused by the picker, and the
 * row id chosen in onItemCodeClick is kept in shopId until onPickResult uses it.
 */
package com.brarenia.gradevin.acts.dls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsUpdateSpAdapter;
import com.brarenia.gradevin.adapter.DlsUpdateSpSecondAdapter;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.IcShopHavItem;
import com.brarenia.gradevin.bean.QueryShopAssignItemListJson;
import com.brarenia.gradevin.bean.RemoveShopItemsJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ScShop;
import com.brarenia.gradevin.bean.ShopItemSellInfo;
import com.brarenia.gradevin.bean.UpdateShopItemSellNumJson;
import com.brarenia.gradevin.bean.dls.UpdateAgentItemPriceJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.BaseObserver2;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.view.wheelview.SingleWheelPicker;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for both adapters, for the picker's result and for the price dialog's
 * dismissal, so every user action on a row comes back here as a callback carrying the row
 * position.
 */
public class DlsUpdateSpActivity extends BaseActivity implements DlsUpdateSpAdapter.UpdateAndDelInterface, DlsUpdateSpSecondAdapter.MyItemCodeClickListener, WheelPicker.OnPickerListener, DlsUpdateSpSecondAdapter.UpdateAndDelInterface, DialogInterface.OnDismissListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_sh_name)
    TextView tvShName;
    @BindView(R.id.tv_sh_type)
    TextView tvShType;
    @BindView(R.id.tv_ywy_name)
    TextView tvYwyName;
    @BindView(R.id.re_title_content)
    RelativeLayout reTitleContent;
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Shop whose goods are shown; it is read from the intent in onCreate, and its id is used by
     * the list, delete and history requests.
     */
    private ScShop shop;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place so
     * the adapter sees new data after notifyDataSetChanged, and every position from the adapter
     * callbacks indexes into it.
     */
    private List<IcShopHavItem> list = new ArrayList<>();
    private DlsUpdateSpSecondAdapter dlsUpdateSpSecondAdapter;
    /**
     * Stock grades from queryStockGrade; null until the first successful response, after which
     * they become the picker's choices.
     */
    private Integer[] datas;
    /**
     * Shop-item id of the row last tapped in onItemCodeClick, kept until onPickResult sends the
     * picked grade for it.
     */
    private String shopId;
    List<ShopItemSellInfo> itemSells = new ArrayList<>();
    List<ShopItemSellInfo> delItemSells = new ArrayList<>();
    /**
     * Reused holder for the single id sent by a delete; it is cleared before each use.
     */
    List<Long> ids = new ArrayList<>();
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_update_sp);
        ButterKnife.bind(this);
        shop = (ScShop) getIntent().getSerializableExtra("shop");
        tvShName.setText(shop.getShopShortName());
        // Shop types start at 1 while the array starts at 0, so type 3 shows shopTypes[2]; a type
        // of 0 or below falls back to index 0.
        tvShType.setText(Contants.shopTypes[shop.getShopType() - 1 < 0 ? 0 : shop.getShopType() - 1]);
        tvYwyName.setText(shop.getAgentOpName());
        tvTitle.setText("商品列表");

        tvBtn.setText("修改记录");
        tvBtn.setVisibility(View.VISIBLE);
        initData();

    }

    /**
     * Binds the adapter to the still empty list and then starts both requests; onResume runs right
     * after onCreate, so the list is requested a second time on first launch.
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dlsUpdateSpSecondAdapter = new DlsUpdateSpSecondAdapter(mContext, list);
        dlsUpdateSpSecondAdapter.setItemCodeClickListener(this);
        dlsUpdateSpSecondAdapter.setUpdateAndDelInterface(this);
        recyclerView.setAdapter(dlsUpdateSpSecondAdapter);
        getStockGrade();
        seeSpGetList();
    }

    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // While the button shows the submit label, a tap does nothing here; otherwise it
                // opens the screen for adding goods to this shop.
                if(!tvCommit.getText().equals("提交修改")) {
                    Intent intent = new Intent(mContext, DlsAddspActivity.class);
                    intent.putExtra("shop", shop);
                    startActivity(intent);
                }
                break;
            case R.id.tv_btn:
                Intent intent = new Intent(DlsUpdateSpActivity.this, SpUpdateInfosActivity.class);
                // The history screen receives the shop id as a string.
                intent.putExtra("shopId", shop.getId() + "");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onItemCodeClick(int position) {
        // The id is stored before the picker opens because the picker reports back only the chosen
        // value, not the row it was opened for.
        shopId = list.get(position).getShopItem().getId();
        // If the grades have not loaded yet, no picker appears and the grades are requested
        // instead, so the user has to tap again to pick.
        if (datas != null)
            SingleWheelPicker.instance()
                    .setGravity(Gravity.BOTTOM)
                    .showAllItem(true)
                    .setPickerListener(this)
                    .setIntentArray(datas)
                    .build().show(getSupportFragmentManager(), "single");
        else
            getStockGrade();
    }

    @Override
    public void onItemEditPriceClick(int position) {
        showEditPopup(position);
    }

    @Override
    public void onPickResult(String tag, String... result) {
        // result[0] is the picked grade as text, and it becomes the new stock number for the
        // stored item: picking 20 sends (shopId, 20).
        addSp(Long.valueOf(shopId), Integer.parseInt(result[0]));

    }

    /**
     * 查询该商户已分配商品清单
     */
    private void seeSpGetList() {
        // Requests all goods assigned to this shop and rebuilds list from the response.
        RetrofitFactory.getInstence().API()
                .agentQueryShopAssignItemList(new QueryShopAssignItemListJson(shop.getId()))
                .compose(setThread())
                .subscribe(new BaseObserver<List<IcShopHavItem>>(mContext) {
                    @Override
                    protected void onSuccees(Result<List<IcShopHavItem>> t) throws Exception {
                        list.clear();
                        for (int i = 0; i < t.getData().size(); i++) {
                            // Entries without a shop item are skipped, and of the rest only those
                            // with status "1" are kept.
                            if (t.getData().get(i).getShopItem() != null) {
                                if (t.getData().get(i).getShopItem().getStatus().equals("1")) {
                                    IcShopHavItem shopHavItem = t.getData().get(i);
                                    // The row's clicked flag is reset on each reload, so a row
                                    // that update() set to true is cleared once the list
                                    // refreshes.
                                    shopHavItem.getItem().setCllicked(false);
                                    list.add(shopHavItem);
                                }
                            }
                        }
                        dlsUpdateSpSecondAdapter.notifyDataSetChanged();
                        L.e("size===", list.size() + "");
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    // On a server error code the base handling runs first, then the server's
                    // message is shown as a toast.
                    @Override
                    protected void onCodeError(Result<List<IcShopHavItem>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    //分配商品
    private void addSp(Long itemId, int stockNum) {
        // Sends one item id with its new stock number; both the picker result and the typed
        // quantity in update() use this call.
        RetrofitFactory.getInstence().API()
                .agentSaveOrUpdateShopItems(new UpdateShopItemSellNumJson(itemId, stockNum))
                .compose(setThread())
                .subscribe(new BaseObserver<Integer>(mContext) {
                    @Override
                    protected void onSuccees(Result<Integer> t) throws Exception {
                        L.e("result==", t.toString());
                        // Only a data value of 1 counts as success and triggers a reload; any
                        // other value leaves the list as it is.
                        if (t.getData() == 1) {
                            showToast("提交成功");
                            seeSpGetList();
                        } else {
                            showToast("提交失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result<Integer> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    //删除商品
    private void removeSp(List<Long> shopItemSellInfos) {
        // Removes the given shop-item ids from this shop; any successful response shows a toast
        // and reloads the list.
        RetrofitFactory.getInstence().API()
                .agentRemoveShopItems(new RemoveShopItemsJson(shop.getId(), shopItemSellInfos))
                .compose(setThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("result==", t.toString());
                        showToast("删除成功");
                        seeSpGetList();

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    /**
     * Shared confirm dialog whose type decides the buttons' effect: for type 1, cancel resets the
     * row's clicked flag; for type 2, confirm deletes the row's item; any other type only closes
     * the dialog.
     */
    public void showSucDialog(String title, String btnLeft, String btnRight, int type, int position) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_call, null);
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
                if (type == 1) {
                    list.get(position).getItem().setCllicked(false);
                    dlsUpdateSpSecondAdapter.notifyDataSetChanged();
                }
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 1) {

                } else if (type == 2) {
                    ids.clear();
                    // Only this one row's shop-item id is sent, although removeSp accepts a list.
                    ids.add(Long.valueOf(list.get(position).getShopItem().getId()));
                    removeSp(ids);
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    //删除商品弹窗
    public void showDeleteDialog(final int position) {

        // The content view is set on the window after show(), because an AlertDialog builds its
        // own layout when first shown and would replace content set earlier.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_updatesp_dledialog);
        TextView tv_del = (TextView) window.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Deleting takes two steps: this first dialog, then a confirmation naming the
                // item's description, and only that confirmation's confirm button calls removeSp.
                showSucDialog("确定删除商品\n\n" + list.get(position).getItem().getItemDesc(), "取消", "确认", 2, position);
            }
        });
    }

    @Override
    public void update(int position) {
        delItemSells.clear();
        // A quantity of 0 is rejected locally: nothing is sent, the row's clicked flag is set back
        // to true and the list is redrawn.
        if (list.get(position).getItem().getChooseNum() == 0) {
            showToast("库存值不能为0");
            list.get(position).getItem().setCllicked(true);
            dlsUpdateSpSecondAdapter.notifyDataSetChanged();
        } else {
            addSp(Long.valueOf(list.get(position).getShopItem().getId()), list.get(position).getItem().getChooseNum());
        }
    }

    @Override
    public void delete(int position) {
        showDeleteDialog(position);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the list current after returning from the add or history screens.
        seeSpGetList();
    }


    private void getStockGrade() {
        RetrofitFactory.getInstence().API()
                .queryStockGrade()
                .compose(setThread())
                .subscribe(new BaseObserver<Integer[]>(this) {
                    @Override
                    protected void onSuccees(Result<Integer[]> t) throws Exception {
                        L.e("t===", t.toString());
                        // A null payload keeps any grades already cached.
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


    /**
     * 更新ic卡机商品售价
     */
    private void updatePrice(Long itemId, Long shopId, Long sellAmt) {
        // Sends the new price for one item in one shop and reloads the list on success; onFailure
        // is empty, so a network failure changes nothing on screen.
        RetrofitFactory.getInstence().API()
                .updateAgentItemPrice(new UpdateAgentItemPriceJson(itemId, shopId, sellAmt))
                .compose(setThread())
                .subscribe(new BaseObserver2(this) {
                    @Override
                    protected void onSuccees(Result t) throws Exception {
                        L.e("t===", t.toString());
                        seeSpGetList();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(Result t) throws Exception {
                        super.onCodeError(t);
                        L.e("t===errorcode", t.toString());
                        showToast(t.getMessage());
                    }
                });
    }

    //修改商品售价弹框
    private void showEditPopup(int position) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // A zero colour makes the dialog window's background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_dlsupdatesp_editprice_popup, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_potive);
        final EditText editText = (EditText) view.findViewById(R.id.edit_price);
        // Closing this dialog by any path calls onDismiss, which hides the soft keyboard opened
        // for the price field.
        dialog.setOnDismissListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is checked in order for empty, over 1000 and exactly 0, so only a value
                // from 1 to 1000 reaches the request.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入金额");
                } else if (Long.valueOf(editText.getText().toString().trim()) > 1000) {
                    showToast("金额不能大于1000，请重新输入");
                } else if (Long.valueOf(editText.getText().toString().trim()) == 0) {
                    showToast("输入金额有误！");
                } else {
                    dialog.dismiss();
                    // The entered whole amount is multiplied by 100 before sending, so typing 25
                    // sends 2500.
                    updatePrice(Long.valueOf(list.get(position).getItem().getId()), Long.valueOf(list.get(position).getShopItem().getShopId()), Long.valueOf(editText.getText().toString().trim()) * 100);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Uses the decor view's window token; if the view or its token does not exist yet, nothing is
     * hidden.
     */
    private void hideKeyboard(Activity context){
        if(context != null){
            View v = context.getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        //隐藏软键盘
        hideKeyboard(this);
    }

}

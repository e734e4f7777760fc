/*
 * Lets the user sort shops that need replenishment into those without and those with a delivery
 * person, assign delivery people, and submit a replenishment batch. onCreate reads state and ids
 * from the intent, and initView then starts two independent requests. One loads delivery operators
 * into beans and list for the picker. The other loads counties and builds one title button per
 * county. Picking a county calls getBhList, which fills that county's TitleBtn lists and copies
 * them into items and itemsHasFP for the two tabs, and picker results move or reassign the checked
 * shops. commit sends the assignments held by the entry at btns index 0; finalCounty picks which
 * TitleBtn a click acts on, and string picks how onPickResult reads a result.
 */
package com.brarenia.gradevin.acts.dls;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.DlsBhpcCreateAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CreateReplBatchJson;
import com.brarenia.gradevin.bean.IcShopCounty;
import com.brarenia.gradevin.bean.QueryAgentOpPageJson;
import com.brarenia.gradevin.bean.QueryDiliveryOpPage;
import com.brarenia.gradevin.bean.QueryNeedReplShopGroupListJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ShopReplenishInfo;
import com.brarenia.gradevin.bean.SysOp;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShop;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplGroupJson;
import com.brarenia.gradevin.http.BaseObserver;
import com.brarenia.gradevin.http.RetrofitFactory;
import com.brarenia.gradevin.utils.L;
import com.brarenia.gradevin.view.wheelview.SingleWheelPicker;
import com.brarenia.gradevin.view.wheelview.bean.Data;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as the adapter's item and list-change listener, the wheel picker's result listener
 * and the tab listener, so all user input comes back through methods of this activity.
 */
public class DlsBhCreateActivity2 extends BaseActivity implements MyItemClickListener,
        WheelPicker.OnPickerListener, DlsBhpcCreateAdapter.ImgClickedBHListChangeListener,
        TabLayout.OnTabSelectedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_addywy)
    Button btnAddywy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.hor_title)
    HorizontalScrollView horTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.rv_merchants)
    RecyclerView rvMerchants;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_shs)
    Button tvShs;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.lin_whole_clicked)
    LinearLayout linWholeClicked;
    @BindView(R.id.img_whole_clicked)
    ImageView imgWholeClicked;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.lin_title_content)
    LinearLayout lin_title_content;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.view_nodata)
    View view_nodata;
    @BindView(R.id.img_choose_psy)
    ImageView imgChoosePsy;
    /**
     * Read from the "state" intent extra, with 3 when the extra is absent, and sent unchanged in
     * both shop queries.
     */
    private int state;
    /**
     * String list from the "ids" intent extra, null if the extra is absent, passed as is to the
     * county query and the shop query.
     */
    private List<String> ids;

    /**
     * Backing list of the first-tab adapter. It is refilled in place from the current county's
     * dfpItems, so an adapter built on it shows new contents after notifyDataSetChanged.
     */
    List<IcReplenishBatchShop> items;
    /**
     * Copy of the current county's yfpItems, shown on the second tab and counted per delivery id
     * to build the filter picker rows.
     */
    List<IcReplenishBatchShop> itemsHasFP = new ArrayList<>();
    /**
     * Rebuilt by change() from the checked first-tab shops, only to show their count on the assign
     * button.
     */
    List<IcReplenishBatchShop> itemsClieked = new ArrayList<>();
    /**
     * Same as itemsClieked but for the second tab, holding the checked shops that already have a
     * delivery person.
     */
    List<IcReplenishBatchShop> itemsHasFPClieked = new ArrayList<>();
    /**
     * Subset of itemsHasFP whose delivery id matches the operator picked in the filter picker, or
     * all of it for the "all" row.
     */
    List<IcReplenishBatchShop> itemsHasFPChoosed = new ArrayList<>();
    /**
     * Cleared and rebuilt on every commit, one entry per assigned shop of btns index 0.
     */
    List<ShopReplenishInfo> infos = new ArrayList<>();

    /**
     * Picker rows built from beans in the same order, so index n here and in beans refer to the
     * same operator. Stays null until the operator request succeeds.
     */
    List<Data> list;
    private DlsBhpcCreateAdapter adapter;
    /**
     * Select-all toggle. When false, the next click clears every check in the current tab and sets
     * it true. When true, the next click checks every row and sets it false. showAdapter resets it
     * to false.
     */
    private boolean isWholeChoosed;
    /**
     * One entry per county, in the order the server returned them. commit and the reconciliation
     * in getBhList and onPickResult read index 0 as the shared list of assignments.
     */
    List<TitleBtn> btns = new ArrayList<>();
    /**
     * Currently selected county. Click, pick and select-all handlers find their TitleBtn by
     * comparing county ids with this object.
     */
    private IcShopCounty finalCounty = new IcShopCounty();
    /**
     * Picker mode. "signle" makes onPickResult assign the checked shops to the picked operator.
     * "whole" makes it filter the second tab by delivery person.
     */
    private String string = "signle";
    /**
     * Filter picker rows: an "all" row with id -1, then one row per operator that has at least one
     * assigned shop.
     */
    List<Data> clickdList;
    /**
     * Operators from httpGetList, appended with addAll on each success.
     */
    private List<SysOp> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dls_bh_create2);
        ButterKnife.bind(this);
        tvTitle.setText("商品补货");
        tvNodata.setText("暂无数据");
        // Defaults to 3 when the caller passed no state.
        state = getIntent().getIntExtra("state", 3);
        ids = getIntent().getStringArrayListExtra("ids");
        // Runs after state and ids are read, because both requests started in initView send them.
        initView();
    }

    private void initView() {
        items = new ArrayList<>();
        // The adapter starts on the still empty items list; getBhList fills it once a county's
        // shops arrive.
        adapter = new DlsBhpcCreateAdapter(mContext, items);
        rvMerchants.setLayoutManager(new LinearLayoutManager(this));
        rvMerchants.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setListChangeListener(this);
        adapter.notifyDataSetChanged();
        // The operator request and the county request run independently and may finish in either
        // order. Until the operator request succeeds, list is null and both picker buttons only
        // show a toast.
        httpGetList();
        getShopCountryList(ids);
        tablayout.addOnTabSelectedListener(this);
    }

    /**
     * Handles back, assign, submit, delivery-person filter and select-all clicks.
     */
    @OnClick({R.id.lin_whole_clicked, R.id.iv_back, R.id.tv_shs, R.id.tv_commit, R.id.img_choose_psy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shs:
                // Assigning needs a loaded, non-empty operator list.
                if (list == null || list.size() == 0) {
                    showToast("请先添加配送员");
                } else {
                    // Marks the pick as an assignment, so onPickResult moves or updates the
                    // checked shops.
                    string = "signle";
                    SingleWheelPicker.instance()
                            .setGravity(Gravity.BOTTOM)
                            .showAllItem(true)
                            .setPickerListener(this)
                            .setList(list)
                            .setCancelText("选择配送员")
                            .build()
                            .show(getSupportFragmentManager(), "single");
                }
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.img_choose_psy:
                // Builds the filter picker from the shops currently in itemsHasFP.
                clickdList = new ArrayList<>();
                if (list != null) {
                    string = "whole";
                    Data allData = new Data();
                    // The id -1 comes back in result[1] as "-1", which onPickResult treats as
                    // "show every assigned shop". The trailing space in the label leaves "全部" as
                    // the text before the first space.
                    allData.id = -1;
                    allData.data = "全部 ";
                    clickdList.add(allData);
                    // Counts the assigned shops per operator. For example, with three shops on
                    // delivery id 7 and one on 9, the rows are the all row, then the name with (3)
                    // and the name with (1); operators with zero shops get no row.
                    for (int n = 0; n < list.size(); n++) {
                        int count0 = 0;
                        for (int m = 0; m < itemsHasFP.size(); m++) {
                            if (itemsHasFP.get(m).getDeliveryId() == list.get(n).id) {
                                count0++;
                            }
                        }
                        if (count0 != 0) {
                            Data data = new Data();
                            // Reads beans at the same index n as list, which is valid because list
                            // was built from beans one to one in order.
                            data.id = beans.get(n).getId();
                            data.data = beans.get(n).getOpName() + "(" + count0 + ")";
                            clickdList.add(data);
                        }
                    }

                    if (clickdList != null && clickdList.size() != 0) {
                        SingleWheelPicker.instance()
                                .setGravity(Gravity.BOTTOM)
                                .showAllItem(true)
                                .setPickerListener(this)
                                .setList(clickdList)
                                .setCancelText("选择配送员")
                                .build()
                                .show(getSupportFragmentManager(), "single");
                    } else {
                        showToast("请先添加配送员");
                    }
                } else {
                    showToast("请先添加配送员");
                }
                break;
            // Toggles the check flag on every shop of the current county in the current tab, then
            // flips isWholeChoosed as described on that field.
            case R.id.lin_whole_clicked:
                if (!isWholeChoosed) {
                    imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    if (tablayout.getSelectedTabPosition() == 0) {
                        for (int i = 0; i < btns.size(); i++) {
                            // Both ids are turned into text before comparing, so the match does
                            // not depend on the id's object identity.
                            if (("" + btns.get(i).icShopCounty.getCountyId()).equals("" + finalCounty.getCountyId())) {
                                for (int n = 0; n < btns.get(i).dfpItems.size(); n++) {
                                    btns.get(i).dfpItems.get(n).setIsClicked(false);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < btns.size(); i++) {
                            if (btns.get(i).icShopCounty.getCountyId() == finalCounty.getCountyId()) {
                                for (int n = 0; n < btns.get(i).yfpItems.size(); n++) {
                                    btns.get(i).yfpItems.get(n).setIsClicked(false);
                                }
                            }
                        }
                    }
                    // items and itemsHasFP hold the same shop objects as the TitleBtn lists, so
                    // the flags set above show after this refresh.
                    adapter.notifyDataSetChanged();
                    isWholeChoosed = true;
                } else {
                    imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    if (tablayout.getSelectedTabPosition() == 0) {
                        for (int i = 0; i < btns.size(); i++) {
                            if (("" + btns.get(i).icShopCounty.getCountyId()).equals("" + finalCounty.getCountyId())) {
                                for (int n = 0; n < btns.get(i).dfpItems.size(); n++) {
                                    btns.get(i).dfpItems.get(n).setIsClicked(true);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < btns.size(); i++) {
                            if (("" + btns.get(i).icShopCounty.getCountyId()).equals("" + finalCounty.getCountyId())) {
                                for (int n = 0; n < btns.get(i).yfpItems.size(); n++) {
                                    btns.get(i).yfpItems.get(n).setIsClicked(true);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    isWholeChoosed = false;
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int posiotn, int statuts) {

    }

    /**
     * Requests the counties for state and ids. On success it adds one clickable title per county
     * to lin_title_content, records a TitleBtn for each, and loads the shops of the first one.
     */
    private void getShopCountryList(List<String> ids) {
        RetrofitFactory.getInstence().API()
                .queryNeedReplShopCountyList(new QueryNeedReplGroupJson(state, ids))
                .compose(this.<Result<List<IcShopCounty>>>setThread())
                .subscribe(new BaseObserver<List<IcShopCounty>>(mContext) {
                    @Override
                    protected void onSuccees(Result<List<IcShopCounty>> t) throws Exception {
                        LinearLayout.LayoutParams params
                                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // These margins are raw pixels, not dip.
                        params.leftMargin = 15;
                        params.rightMargin = 15;
                        for (int i = 0; i < t.getData().size(); i++) {
                            final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_createbh_titlebtn, null);
                            // Each title reads county name followed by its count in parentheses.
                            textView.setText(t.getData().get(i).getCountyName() + "(" + t.getData().get(i).getCount() + ")");
                            textView.setLayoutParams(params);
                            // The first title starts in the selected style, matching the automatic
                            // selection of btns index 0 below.
                            if (i == 0) {
                                textView.setTextColor(mContext.getResources().getColor(R.color.text_enable_false));
                                textView.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
                            } else {
                                textView.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
                                textView.setTextColor(mContext.getResources().getColor(R.color.text_enable_true));
                            }
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finalCounty = (IcShopCounty) textView.getTag();
                                    // Restyles every title so only the clicked county looks
                                    // selected.
                                    for (int i = 0; i < btns.size(); i++) {
                                        if (btns.get(i).icShopCounty.getCountyId() != finalCounty.getCountyId()) {
                                            btns.get(i).textView.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
                                            btns.get(i).textView.setTextColor(mContext.getResources().getColor(R.color.text_enable_true));
                                        } else {
                                            btns.get(i).textView.setTextColor(mContext.getResources().getColor(R.color.text_enable_false));
                                            btns.get(i).textView.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
                                        }
                                    }
                                    // Every click reloads that county from the server. The
                                    // TitleBtn lists keep earlier assignments, and getBhList
                                    // reconciles them with the fresh data.
                                    getBhList(finalCounty);
                                }
                            });
                            lin_title_content.addView(textView);
                            TitleBtn btn = new TitleBtn();
                            btn.icShopCounty = t.getData().get(i);
                            btn.textView = textView;
                            btn.textView.setTag(t.getData().get(i));
                            btns.add(btn);
                        }
                        // With an empty county list nothing is selected and no shop request is
                        // made.
                        if (t.getData().size() != 0) {
                            finalCounty = btns.get(0).icShopCounty;
                            getBhList(finalCounty);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are only logged, so the title row stays empty.
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<List<IcShopCounty>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Fetches the shops of one county and merges them with the assignments already held in btns.
     * The merged lists are then copied into the display lists and the tabs are redrawn.
     */
    private void getBhList(final IcShopCounty county) {
        RetrofitFactory.getInstence().API()
                .queryNeedReplShopGroupList(new QueryNeedReplShopGroupListJson(state, ids, county.getCountyId() + ""))
                .compose(this.<Result<List<IcReplenishBatchShop>>>setThread())
                .subscribe(new BaseObserver<List<IcReplenishBatchShop>>(mContext) {
                    @Override
                    protected void onSuccees(Result<List<IcReplenishBatchShop>> t) throws Exception {
                        // Set again on success, so if two county requests overlap, the one
                        // answered last becomes current.
                        finalCounty = county;
                        for (int i = 0; i < btns.size(); i++) {
                            if (btns.get(i).icShopCounty.getCountyId() == county.getCountyId()) {
                                // The county with id "1" receives fresh, unassigned shops. Each
                                // shop whose id appears in any other entry's yfpItems (index 1
                                // onward) takes that delivery person and moves into this entry's
                                // yfpItems.
                                if (btns.get(i).icShopCounty.getCountyId().equals("1")) {
                                    btns.get(i).dfpItems.clear();
                                    btns.get(i).dfpItems.addAll(t.getData());
                                    // Cleared here and refilled only from the other entries'
                                    // assigned lists.
                                    btns.get(i).yfpItems.clear();
                                    for (int n = 1; n < btns.size(); n++) {
                                        for (Iterator<IcReplenishBatchShop> iterator = btns.get(i).dfpItems.iterator(); iterator.hasNext(); ) {
                                            IcReplenishBatchShop shop = iterator.next();
                                            for (int j = 0; j < btns.get(n).yfpItems.size(); j++) {
                                                if (("" + shop.getShop().getId()).equals("" + btns.get(n).yfpItems.get(j).getShop().getId())) {
                                                    shop.setDeliveryId(btns.get(n).yfpItems.get(j).getDeliveryId());
                                                    shop.setDeliveryName(btns.get(n).yfpItems.get(j).getDeliveryName());
                                                    L.e("name222222===", shop.getDeliveryName());
                                                    btns.get(i).yfpItems.add(shop);
                                                    // Removing through the iterator lets a shop leave
                                                    // dfpItems while that list is being walked.
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any other county: the fresh list replaces dfpItems, and
                                    // shops already in this county's yfpItems are dropped from it
                                    // so they stay assigned.
                                    btns.get(i).dfpItems.clear();
                                    btns.get(i).dfpItems.addAll(t.getData());
                                    if (btns.get(i).yfpItems != null) {
                                        for (Iterator<IcReplenishBatchShop> iterator = btns.get(i).dfpItems.iterator(); iterator.hasNext(); ) {
                                            IcReplenishBatchShop shop = iterator.next();
                                            for (int j = 0; j < btns.get(i).yfpItems.size(); j++) {
                                                if (("" + shop.getShop().getId()).equals("" + btns.get(i).yfpItems.get(j).getShop().getId())) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }
                                    // Then applies the assignments held at btns index 0. For
                                    // example, if index 0 holds shop 42 with delivery id 5, an
                                    // unassigned 42 here moves to yfpItems with id 5, and an
                                    // assigned 42 here has its id overwritten with 5.
                                    for (int j = 0; j < btns.get(0).yfpItems.size(); j++) {
                                        L.e("name===", btns.get(0).yfpItems.get(j).getDeliveryName());
                                        for (Iterator<IcReplenishBatchShop> iterator = btns.get(i).dfpItems.iterator(); iterator.hasNext(); ) {
                                            IcReplenishBatchShop shop = iterator.next();
                                            if (("" + shop.getShop().getId()).equals("" + btns.get(0).yfpItems.get(j).getShop().getId())) {
                                                shop.setDeliveryId(btns.get(0).yfpItems.get(j).getDeliveryId());
                                                shop.setDeliveryName(btns.get(0).yfpItems.get(j).getDeliveryName());
                                                L.e("name222222===", shop.getDeliveryName());
                                                btns.get(i).yfpItems.add(shop);
                                                iterator.remove();
                                            }
                                        }
                                        for (Iterator<IcReplenishBatchShop> iterator = btns.get(i).yfpItems.iterator(); iterator.hasNext(); ) {
                                            IcReplenishBatchShop shop = iterator.next();
                                            if (("" + shop.getShop().getId()).equals("" + btns.get(0).yfpItems.get(j).getShop().getId())) {
                                                shop.setDeliveryId(btns.get(0).yfpItems.get(j).getDeliveryId());
                                                shop.setDeliveryName(btns.get(0).yfpItems.get(j).getDeliveryName());
                                                L.e("name4444===", shop.getDeliveryName());
                                            }
                                        }
                                    }
                                }
                                // Copies the merged lists into the display lists. showAdapter
                                // below calls showNodataView again for the selected tab, so that
                                // call sets the final visibility.
                                items.clear();
                                items.addAll(btns.get(i).dfpItems);
                                showNodataView(items);
                                itemsHasFP.clear();
                                itemsHasFP.addAll(btns.get(i).yfpItems);
                                showNodataView(itemsHasFP);
                                // Rebuilds the adapter for the selected tab and resets the
                                // select-all state.
                                showAdapter(tablayout.getSelectedTabPosition());
                            }
                            // Runs for every TitleBtn; the counts only change after the matching
                            // entry has refreshed the display lists.
                            showTabNums(items.size(), itemsHasFP.size());
                            adapter.notifyDataSetChanged();
                        }
                        // The filter icon is shown only when some assigned shops exist.
                        if (itemsHasFP.size() == 0) {
                            imgChoosePsy.setVisibility(View.GONE);
                        } else {
                            imgChoosePsy.setVisibility(View.VISIBLE);
                        }
                        L.e("result==", t.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<List<IcReplenishBatchShop>> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Turns every assigned shop of btns index 0 into a shop id and operator id pair. It submits
     * them only when that entry has no unassigned shops left, and returns silently when no county
     * was loaded.
     */
    private void commit() {
        infos.clear();
        if (btns.size() == 0) {
            return;
        }
        for (int i = 0; i < btns.get(0).yfpItems.size(); i++) {
            ShopReplenishInfo info = new ShopReplenishInfo();
            // Both ids are sent as text.
            info.setShopId(btns.get(0).yfpItems.get(i).getShop().getId() + "");
            info.setOpId(btns.get(0).yfpItems.get(i).getDeliveryId() + "");
            infos.add(info);
        }
        // For example, with 10 shops at index 0 and 8 assigned, the user gets a toast and nothing
        // is sent.
        if (btns.get(0).dfpItems.size() != 0) {
            L.e("size==", infos.size() + "-----" + btns.get(0).dfpItems.size() + btns.get(0).yfpItems.size() + "");
            showToast("请选择配送员");
        } else {
            RetrofitFactory.getInstence().API()
                    .createReplBatch(new CreateReplBatchJson(infos))
                    .compose(this.<Result<Long>>setThread())
                    .subscribe(new BaseObserver<Long>(mContext) {
                        @Override
                        protected void onSuccees(Result<Long> t) throws Exception {
                            L.e("result==", t.toString());
                            showToast("补货批次已成功");
                            // The screen closes only on success. A server error code shows the
                            // server's message, and a network failure is only logged.
                            finish();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            L.e("t=====eeeeeee", e.toString());
                        }

                        @Override
                        protected void onCodeError(Result<Long> t) throws Exception {
                            super.onCodeError(t);
                            L.e("t=====error", t.toString());
                            showToast(t.getMessage());
                        }
                    });
        }

    }

    /**
     * result[0] is the picked row's text and result[1] its id as text. Operator rows read "name
     * mobile", so the text before the first space is stored as the delivery name.
     */
    @Override
    public void onPickResult(String tag, String... result) {
        if (string.equals("signle")) {
            // First tab: each checked unassigned shop of the current county gets the operator and
            // moves into yfpItems, and both display lists are then refilled from that county's
            // entry.
            if (tablayout.getSelectedTabPosition() == 0) {
                for (int i = 0; i < btns.size(); i++) {
                    if (("" + btns.get(i).icShopCounty.getCountyId()).equals("" + finalCounty.getCountyId())) {
                        for (Iterator<IcReplenishBatchShop> iterable = btns.get(i).dfpItems.iterator(); iterable.hasNext(); ) {
                            IcReplenishBatchShop shop = iterable.next();
                            if (shop.getIsClicked()) {
                                // Long.valueOf throws NumberFormatException if result[1] is not a
                                // whole number.
                                shop.setDeliveryId(Long.valueOf(result[1]));
                                shop.setDeliveryName(result[0].split(" ")[0]);
                                btns.get(i).yfpItems.add(shop);
                                iterable.remove();
                            }
                        }
                        items.clear();
                        itemsHasFP.clear();
                        items.addAll(btns.get(i).dfpItems);
                        itemsHasFP.addAll(btns.get(i).yfpItems);
                    }
                }
                showNodataView(items);
            } else {
                for (int i = 0; i < btns.size(); i++) {
                    if (("" + btns.get(i).icShopCounty.getCountyId()).equals(finalCounty.getCountyId())) {
                        for (Iterator<IcReplenishBatchShop> iterable = btns.get(i).yfpItems.iterator(); iterable.hasNext(); ) {
                            IcReplenishBatchShop shop = iterable.next();
                            if (shop.getIsClicked()) {
                                shop.setDeliveryId(Long.valueOf(result[1]));
                                shop.setDeliveryName(result[0].split(" ")[0]);
                                for (int m = 0; m < btns.get(0).yfpItems.size(); m++) {
                                    if (("" + shop.getShop().getId()).equals("" + btns.get(0).yfpItems.get(m).getShop().getId())) {
                                        btns.get(0).yfpItems.get(m).setDeliveryId(Long.valueOf(result[1]));
                                        btns.get(0).yfpItems.get(m).setDeliveryName(result[0].split(" ")[0]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On the second tab the list sizes do not change; on the first tab they show the shops
            // just moved.
            showTabNums(items.size(), itemsHasFP.size());
        } else {
            // Filter mode: "-1" comes from the "all" row built in onViewClicked.
            if (result[1].equals("-1")) {
                itemsHasFPChoosed.clear();
                itemsHasFPChoosed.addAll(itemsHasFP);
            } else {
                itemsHasFPChoosed.clear();
                for (int i = 0; i < itemsHasFP.size(); i++) {
                    // Compares delivery ids as text, after parsing result[1] through Long so a
                    // form like "07" matches 7.
                    if (("" + itemsHasFP.get(i).getDeliveryId()).equals("" + Long.valueOf(result[1]))) {
                        itemsHasFPChoosed.add(itemsHasFP.get(i));
                    }
                }
            }
            // A new adapter on the filtered subset. Its rows are the same shop objects, so
            // checking them here sets flags seen by the other lists.
            adapter = new DlsBhpcCreateAdapter(mContext, itemsHasFPChoosed);
            rvMerchants.setLayoutManager(new LinearLayoutManager(this));
            rvMerchants.setAdapter(adapter);
            adapter.setItemClickListener(this);
            adapter.setListChangeListener(this);
            showNodataView(itemsHasFPChoosed);
            // Filter rows read "name(count)", so the text before the first space is the whole
            // label. Everything before "(" is the name, and the tab shows it with the filtered
            // count, for example "A(3)" becoming "A(3)".
            String title = result[0].split(" ")[0];
            if (title.equals("全部")) {
                tablayout.getTabAt(1).setText("已分配商户(" + itemsHasFPChoosed.size() + ")");
            } else {
                tablayout.getTabAt(1).setText(title.substring(0, title.indexOf("(")) + "(" + itemsHasFPChoosed.size() + ")");
            }
            // Returns to assignment mode so the next pick from the assign button moves shops.
            string = "signle";
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads page 1 with up to 500 delivery operators and turns them into picker rows.
     */
    private void httpGetList() {
        RetrofitFactory.getInstence().API()
                .queryDiliveryOpPage(new QueryAgentOpPageJson(1, 500, "", "1"))
                .compose(this.<Result<QueryDiliveryOpPage>>setThread())
                .subscribe(new BaseObserver<QueryDiliveryOpPage>(mContext) {
                    @Override
                    protected void onSuccees(Result<QueryDiliveryOpPage> t) throws Exception {
                        beans.addAll(t.getData().getData());
                        list = new ArrayList<>();
                        for (int i = 0; i < beans.size(); i++) {
                            Data data = new Data();
                            data.id = beans.get(i).getId();
                            // The single space between name and mobile number is what onPickResult
                            // splits on to get the name.
                            data.data = beans.get(i).getOpName() + " " + beans.get(i).getMobileNo();
                            list.add(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        L.e("t=====eeeeeee", e.toString());
                    }

                    @Override
                    protected void onCodeError(Result<QueryDiliveryOpPage> t) throws Exception {
                        super.onCodeError(t);
                        L.e("t=====error", t.toString());
                    }
                });
    }

    /**
     * Called by the adapter when a check changes. It counts the checked shops of the current
     * county in the selected tab, shows the count on the assign button and enables the button only
     * when the count is at least one.
     */
    @Override
    public void change() {
        for (int i = 0; i < btns.size(); i++) {
            if (("" + btns.get(i).icShopCounty.getCountyId()).equals("" + finalCounty.getCountyId())) {
                if (tablayout.getSelectedTabPosition() == 0) {
                    itemsClieked.clear();
                    for (int n = 0; n < btns.get(i).dfpItems.size(); n++) {
                        if (btns.get(i).dfpItems.get(n).getIsClicked()) {
                            itemsClieked.add(btns.get(i).dfpItems.get(n));
                        }
                    }
                    tvShs.setText("分配配送员(" + itemsClieked.size() + ")");
                    if (itemsClieked.size() == 0) {
                        tvShs.setEnabled(false);
                    } else {
                        tvShs.setEnabled(true);
                    }
                } else {
                    itemsHasFPClieked.clear();
                    for (int n = 0; n < btns.get(i).yfpItems.size(); n++) {
                        if (btns.get(i).yfpItems.get(n).getIsClicked()) {
                            itemsHasFPClieked.add(btns.get(i).yfpItems.get(n));
                        }
                    }
                    tvShs.setText("分配配送员(" + itemsHasFPClieked.size() + ")");
                    if (itemsHasFPClieked.size() == 0) {
                        tvShs.setEnabled(false);
                    } else {
                        tvShs.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Switching tabs rebuilds the list for that tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                showAdapter(0);
                break;
            case 1:
                showAdapter(1);
                break;
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Posting delays the margin change until the tabs have been laid out.
     */
    @Override
    public void onStart() {
        super.onStart();
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 30, 30);
            }
        });
    }

    /**
     * Uses reflection to read TabLayout's private field "mTabStrip", the LinearLayout that holds
     * the tab views. Each tab gets zero padding, an equal share of the width and the given side
     * margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics; for example 30 dip at density
        // 2.0 becomes 60 pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs share the row equally, less their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Writes the unassigned count on the first tab and the assigned count on the second.
     */
    private void showTabNums(int left, int right) {
        tablayout.getTabAt(0).setText("待分配商户(" + left + ")");
        tablayout.getTabAt(1).setText("已分配商户(" + right + ")");
    }

    /**
     * Shows the empty placeholder in place of the list when the given list has no rows.
     */
    private void showNodataView(List<IcReplenishBatchShop> items) {
        if (items.size() == 0) {
            view_nodata.setVisibility(View.VISIBLE);
            rvMerchants.setVisibility(View.GONE);
        } else {
            view_nodata.setVisibility(View.GONE);
            rvMerchants.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a new adapter on items or itemsHasFP. Those lists are reused, so later in-place changes
     * appear after notifyDataSetChanged. The filter icon is shown only on the second tab when it
     * has shops.
     */
    private void showAdapter(int position) {
        switch (position) {
            case 0:
                imgChoosePsy.setVisibility(View.GONE);
                adapter = new DlsBhpcCreateAdapter(mContext, items);
                rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                rvMerchants.setAdapter(adapter);
                adapter.setItemClickListener(this);
                adapter.setListChangeListener(this);
                adapter.notifyDataSetChanged();
                showNodataView(items);
                break;
            case 1:
                if (itemsHasFP.size() == 0) {
                    imgChoosePsy.setVisibility(View.GONE);
                } else {
                    imgChoosePsy.setVisibility(View.VISIBLE);
                }
                adapter = new DlsBhpcCreateAdapter(mContext, itemsHasFP);
                rvMerchants.setLayoutManager(new LinearLayoutManager(this));
                rvMerchants.setAdapter(adapter);
                adapter.setItemClickListener(this);
                adapter.setListChangeListener(this);
                adapter.notifyDataSetChanged();
                showNodataView(itemsHasFP);
                break;
        }
        // Resets the select-all icon and flag, because the new adapter starts with the rows as
        // they are.
        imgWholeClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
        isWholeChoosed = false;
    }

    /**
     * State kept per county: the county bean, its title view, the unassigned shops and the
     * assigned shops. Shops move between the two lists by reference.
     */
    class TitleBtn {
        public IcShopCounty icShopCounty;
        public TextView textView;
        public List<IcReplenishBatchShop> dfpItems = new ArrayList<>();
        public List<IcReplenishBatchShop> yfpItems = new ArrayList<>();
    }
}

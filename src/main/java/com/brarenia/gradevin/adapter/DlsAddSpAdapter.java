/*
 * Lists IcAgentItemInfo products with price, icon, chosen quantity and a checkbox, and tracks
 * which rows are selected. A checkbox tap records the selection by position in map and
 * mCheckStates and sets the IcItem's own flag. bindView then rebuilds the checkbox and that flag
 * from map, so recycled rows show the right state. Every bind and every tap calls
 * ClickedChange.change(). Checking a row whose chosen quantity is 0, or tapping the edit icon,
 * calls MyItemCodeClickListener.onItemCodeClick with the row's position. Both listeners are called
 * without null checks, so they must be set before the list is shown.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcAgentItemInfo;
import com.brarenia.gradevin.bean.IcItem;
import com.brarenia.gradevin.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DlsAddSpAdapter extends ContantsAdapter {

    private Context context;
    private List<IcAgentItemInfo> mList;
    /**
     * Updated together with map on each checkbox tap, keyed by the same position tag.
     */
    private SparseBooleanArray mCheckStates;
    /**
     * Keys are adapter positions, not item ids, so a selection stays with its position if the list
     * is reordered.
     */
    private Map<Integer, Boolean> map = new HashMap<>();//选中的map集合
    private Map<Integer, String> mapString = new HashMap<>();
    private boolean isScroll;

    private ClickedChange clickedChange;//选中商品改变的内部	回调借口的引用

    //选中商品改变的回调借口
    public interface ClickedChange {
        public void change();
    }

    public MyItemCodeClickListener getCodeClickListener() {
        return codeClickListener;
    }

    public void setCodeClickListener(MyItemCodeClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
    }

    public ClickedChange getClickedChange() {
        return clickedChange;
    }

    /**
     * Must be set before binding starts, since bindView calls change() several times for every
     * row.
     */
    public void setClickedChange(ClickedChange clickedChange) {
        this.clickedChange = clickedChange;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    private MyItemCodeClickListener codeClickListener;

    private List<Integer> selectedPositions;

    public DlsAddSpAdapter(Context mcontext, List<IcAgentItemInfo> list) {
        context = mcontext;
        mList = list;
        mCheckStates = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MyHolder myHolder = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dls_addsp_layout, parent, false);
        myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        L.e("position====", "" + position);
        MyHolder myHolder = (MyHolder) holder;
        bindView(myHolder, position);
    }

    private void bindView(MyHolder myHolder, final int position) {
        // item supplies the name, price, icon and selection flag. The shown count comes from the
        // agent item instead.
        final IcItem item = mList.get(position).getItem();
        int chooseNum = 0;
        // Rows with no agent item show 0 as their chosen count.
        if (mList.get(position).getAgentItem() != null) {
            chooseNum = mList.get(position).getAgentItem().getSellNum();
        }
        myHolder.tvNum.setText("" + chooseNum);

        //为checkbox设置tag，并设置监听
        final Integer tag = new Integer(position);
        final CheckBox cb = myHolder.imgClick;
        cb.setTag(tag);

        //通知选中商品改变
        clickedChange.change();

        myHolder.tvName.setText(item.getItemDesc());
        // The price is divided by 100 and printed with two decimals, so 1250 shows as "¥ 12.50".
        myHolder.tvDbhNum.setText("¥ " + String.format("%.2f", Double.valueOf(item.getItemPrice()) / 100));
        // Glide loads the icon asynchronously into imgSp, building the address by appending the
        // icon path to a fixed base.
        Glide.with(context).load("https://images.example/slave" + item.getItemIcon()).into(myHolder.imgSp);

        myHolder.tvNum.setTag(position);

        myHolder.imgClick.setOnClickListener(new View.OnClickListener() {//勾选监听事件
            @Override
            public void onClick(View v) {
                // The toggle follows the item's flag, not the checkbox state. mCheckStates, the
                // flag and map are all updated in the same branch so they stay in agreement.
                if (!item.isCllicked()) {
                    mCheckStates.put(tag, true);
                    item.setCllicked(true);
                    map.put(position, true);
                    //选中且尚未选择数量时，触发数量编辑回调
                    if (item.getChooseNum() == 0) {
                        // The zero test reads the IcItem's chooseNum, not the agent item's sellNum
                        // that tvNum displays.
                        codeClickListener.onItemCodeClick(position);

                    }

                } else {
                    mCheckStates.delete(tag);
                    item.setCllicked(false);
                    map.remove(position);
                }
                //点击事件完成后，通知选中商品改变
                clickedChange.change();
            }
        });
        //选中状态
        if (item.isCllicked()) {
            // This reflects the item's own flag for now, and the map check below overrides it.
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        //为了防止打乱手动勾选过程中设置的选中项
        if (map != null && map.containsKey(position)) {
            // A position found in map is forced to checked, and the item flag is rewritten to
            // match, so map is the deciding record.
            cb.setChecked(true);
            item.setCllicked(true);
            clickedChange.change();
        } else {
            // Positions missing from map are cleared on both the checkbox and the item, so a
            // recycled holder does not keep another row's check.
            cb.setChecked(false);
            item.setCllicked(false);
            clickedChange.change();
        }
        //通知选中商品改变
        clickedChange.change();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvDbhNum, tvName, tvNum;
        private ImageView imgSp;
        private CheckBox imgClick;
        private RelativeLayout view_content;
        private ImageView ivEdit;

        public MyHolder(View itemView) {
            super(itemView);
            tvDbhNum = (TextView) itemView.findViewById(R.id.tv_dbh_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imgClick = (CheckBox) itemView.findViewById(R.id.img_click);
            imgSp = (ImageView) itemView.findViewById(R.id.img_sp);
            view_content = (RelativeLayout) itemView.findViewById(R.id.view_content);

            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);


            //编辑数量点击监听事件
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when tapped, so the edit request targets the row's
                    // current position.
                    codeClickListener.onItemCodeClick(getLayoutPosition());
                }
            });
        }
    }

    //商品编辑点击监听
    public interface MyItemCodeClickListener {
        /**
         * Receives the adapter position of the row whose quantity should be edited.
         */
        public void onItemCodeClick(int position);
    }
}

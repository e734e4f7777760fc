/*
 * Shows items as selectable rows, each with a name, a price divided by 100, an icon loaded with
 * Glide, and an editable count with plus and minus buttons and a check box. Selection is kept in
 * three places that bindView updates together: the item's clicked flag, mCheckStates keyed by the
 * boxed position, and map keyed by position, with map deciding the check box each time a row is
 * bound. A count above zero checks a row, zero unchecks it, and the buttons keep the count between
 * 0 and 99999. Items that are not focused are shown greyed and disabled. Almost every change ends
 * with a call to ClickedChange so the caller learns that something changed.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.bean.IcItem;
import com.brarenia.gradevin.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BhySpAdapter extends ContantsAdapter {
    private Context context;
    private List<IcItem> mList;
    /**
     * Checked rows keyed by position; each selection change puts or deletes the same position here
     * and in map.
     */
    private SparseBooleanArray mCheckStates;
    private boolean isScroll;
    private Map<Integer,Boolean> map = new HashMap<>();
    private Map<Integer,String> mapString = new HashMap<>();
    /**
     * Called after counts and selections change; bindView calls it without a null check, so it
     * must be set before the first row is bound.
     */
    private ClickedChange clickedChange;
    private List<Integer> selectedPositions ;
    public ClickedChange getClickedChange() {
        return clickedChange;
    }

    public void setClickedChange(ClickedChange clickedChange) {
        this.clickedChange = clickedChange;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }




    /**
     * Keeps the caller's list by reference; the list must be non-null because getItemCount reads
     * its size directly.
     */
    public BhySpAdapter(Context mcontext, List<IcItem> list) {
        this.context = mcontext;
        this.mList = list;
        mCheckStates = new SparseBooleanArray();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dls_addsp_layout, parent, false);
        BhySpAdapter.MyHolder holder = new BhySpAdapter.MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        L.e("position====",""+position);
        bindView((MyHolder) holder, mList.get(position), position);
    }

    private void bindView(final MyHolder holder, final IcItem item, final int position) {
        // Boxed once so the same Integer serves as the check box tag and as the mCheckStates key,
        // cast back with (Integer) on delete.
        final Integer tag = new Integer(position);
        holder.imgClick.setTag(tag);
        // Detaches the watcher left by this holder's previous bind, so the setText calls below do
        // not fire it and write into the previous row's item.
        if (holder.textWatcher != null) {
            holder.tvBhNum.removeTextChangedListener(holder.textWatcher);
            holder.textWatcher = null;
        }
        clickedChange.change();
        holder.tvName.setText(item.getItemDesc());
        // Divides the price by 100 and shows two decimals, e.g. 1250 becomes "¥ 12.50".
        holder.tvDbhNum.setText("¥ "+String.format("%.2f",(Double.valueOf(item.getItemPrice())/100)));
        holder.tvBhNum.setText(""+item.getChooseNum());
        Glide.with(context).load("https://static.example/slave"+item.getItemIcon()).into(holder.imgSp);
        holder.tvBhNum.setText(""+item.getChooseNum());
        // An item that is not focused gets no watcher or click handlers in this bind; its controls
        // are disabled, its check box cleared and its clicked flag reset.
        if (!item.isFocused()){
            holder.view_content.setClickable(false);
            holder.view_content.setFocusable(false);
            holder.view_content.setEnabled(false);
            item.setCllicked(false);
            holder.reAdd.setClickable(false);
            holder.reJian.setClickable(false);
            holder.imgClick.setClickable(false);
            holder.tvBhNum.setFocusable(false);
            holder.imgClick.setChecked(false);
            holder.view_content.setBackgroundResource(R.color.gray);
            clickedChange.change();
        }else {
            holder.tvBhNum.setTag(position);
            holder.tvBhNum.clearFocus();
            // Runs on every text change, including those caused by its own setText calls, so each
            // rewrite re-enters this method with the corrected text.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    L.e("zoule","zoule"+s.toString());
                    if (!TextUtils.isEmpty(s.toString())){
                        // Normalises leading zeros: "00" becomes "0" and "05" becomes "5". The
                        // text must hold digits only, since Integer.valueOf throws on any other
                        // text or on a value beyond int range.
                        if (s.toString().equals("00")){
                            holder.tvBhNum.setText("0");
                        }
                        if (s.toString().startsWith("0")&&s.length()>1){
                            holder.tvBhNum.setText(s.toString().substring(1,s.length()));
                        }
                        // At 0 the minus button is greyed and disabled, and the item is unchecked
                        // and dropped from mCheckStates and map. Any positive count checks it.
                        if (Integer.valueOf(s.toString())==0){
                            holder.reJian.setBackgroundResource(R.color.ceeeeee);
                            holder.reJian.setClickable(false);
                            holder.imgClick.setChecked(false);
                            item.setCllicked(false);
                            mCheckStates.delete((Integer) tag);
                            map.remove(position);
                        }else {
                            holder.reJian.setBackgroundResource(R.color.white);
                            holder.reJian.setClickable(true);
                            holder.imgClick.setChecked(true);
                            item.setCllicked(true);
                            mCheckStates.put(tag,true);
                            map.put(position,true);
                        }
                        // At exactly 99999 the plus button is greyed and disabled; at any lower
                        // count it is white and clickable again.
                        if (Integer.valueOf(s.toString())==99999){
                            holder.reAdd.setBackgroundResource(R.color.ceeeeee);
                            holder.reAdd.setClickable(false);
                        }else {
                            holder.reAdd.setBackgroundResource(R.color.white);
                            holder.reAdd.setClickable(true);
                        }
                        // The parsed count is stored on the item so the next bind shows it in the
                        // text field.
                        item.setChooseNum((Integer) Integer.valueOf(s.toString()));
                    }else {
                        // Empty text is replaced by "0", which re-enters the watcher and takes the
                        // zero path above, unchecking the row.
                        holder.tvBhNum.setText("0");
                    }
                    //光标位置
                    holder.tvBhNum.setSelection(holder.tvBhNum.getText().length());
                    clickedChange.change();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.tvBhNum.addTextChangedListener(textWatcher);
            holder.textWatcher = textWatcher;
            holder.reAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adds one to the current text, e.g. "3" becomes "4"; the resulting setText
                    // runs the watcher, which also updates the check state and the stored count.
                    holder.tvBhNum.setText(""+(Integer.valueOf(holder.tvBhNum.getText().toString().trim())+1));
                    holder.imgClick.setChecked(true);
                    item.setCllicked(true);
                    holder.tvBhNum.requestFocus();
                    clickedChange.change();
                    mCheckStates.put(tag,true);
                    map.put(position,true);
                }
            });
            holder.reJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count already at 0 stays 0 and the row is unchecked.
                    if (Integer.valueOf(holder.tvBhNum.getText().toString().trim())==0){
                        holder.tvBhNum.setText("0");
                        holder.imgClick.setChecked(false);
                        item.setCllicked(false);
                        mCheckStates.delete((Integer) tag);
                        map.remove(position);
                    }else {
                        // The state is decided from the value after subtracting one: from "1" the
                        // row is unchecked and minus disabled before the text becomes "0", while
                        // from "5" it stays checked at "4".
                        if ((Integer.valueOf(holder.tvBhNum.getText().toString().trim())-1+"").equals("0")){
                            holder.imgClick.setChecked(false);
                            item.setCllicked(false);
                            holder.reJian.setClickable(false);
                            mCheckStates.delete((Integer) tag);
                            map.remove(position);
                        }else {
                            holder.imgClick.setChecked(true);
                            item.setCllicked(true);
                            holder.reJian.setClickable(true);
                            mCheckStates.put(tag,true);
                            map.put(position,true);
                        }
                        // Parses the text again rather than reusing the earlier value; this
                        // setText also runs the watcher.
                        holder.tvBhNum.setText(""+(Integer.valueOf(holder.tvBhNum.getText().toString().trim())-1));
                    }
                    holder.tvBhNum.requestFocus();
                    clickedChange.change();
                }
            });
            // Initial button state comes from the stored count, plus only below 99999 and minus
            // only above 0; only clickability is set here, and the watcher sets the button colours
            // once the text changes.
            holder.reAdd.setClickable(item.getChooseNum() < 99999);
            holder.reJian.setClickable(item.getChooseNum() > 0);
            // Toggles selection without changing the count, flipping the item flag and adding or
            // removing the position in both mCheckStates and map.
            holder.imgClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.isCllicked()){
                        mCheckStates.put(tag,true);
                        item.setCllicked(true);
                        map.put(position,true);
                    }else {
                        mCheckStates.delete((Integer) tag);
                        item.setCllicked(false);
                        map.remove(Integer.valueOf(position));
                    }
                    clickedChange.change();
                }
            });
            L.e("ssssssss", mCheckStates.get(tag, false) + "position==" + position);
            if (item.isCllicked()){
                holder.imgClick.setChecked(true);
                holder.tvBhNum.requestFocus();
            }else
                holder.imgClick.setChecked(false);
            // map is keyed by adapter position and is changed by the count and by the plus, minus
            // and check box clicks. Its membership decides the check box on each bind, overriding
            // the isCllicked check just above.
            if (map!=null&&(map.containsKey(position))){
                L.e("111111","1111111111111");
                L.e("111111",""+item.getChooseNum());
                holder.imgClick.setChecked(true);
                item.setCllicked(true);
                clickedChange.change();
            }else {
                holder.imgClick.setChecked(false);
                item.setCllicked(false);
                clickedChange.change();
            }

        }
    }
    /**
     * Holds one row's views plus the watcher attached at its last bind, so the next bind can
     * remove that watcher.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvDbhNum;
        private TextView tvName;
        private EditText tvBhNum;
        private CheckBox imgClick;
        private ImageView imgSp;
        private RelativeLayout reJian;
        private RelativeLayout reAdd;
        private RelativeLayout view_content;
        private TextWatcher textWatcher;

        public MyHolder(View view) {
            super(view);
            this.tvDbhNum = view.findViewById(R.id.tv_dbh_num);
            this.tvName = view.findViewById(R.id.tv_name);
            this.tvBhNum = view.findViewById(R.id.tv_bh_num);
            this.imgClick = view.findViewById(R.id.img_click);
            this.imgSp = view.findViewById(R.id.img_sp);
            this.reJian = view.findViewById(R.id.re_jian);
            this.reAdd = view.findViewById(R.id.re_add);
            this.view_content = view.findViewById(R.id.view_content);
        }
    }

    /**
     * Takes no arguments, so it only signals that something changed and the caller must read
     * counts and selection from the items.
     */
    public interface ClickedChange{
        void change();
    }
}

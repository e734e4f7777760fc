/*
 * Shows shop items as editable rows: name, price in yuan, image, the recorded sell count and a
 * quantity field changed by plus and minus buttons or by typing. Binding copies the sell count
 * into the field and into the item's chosen number, and a per-holder TextWatcher keeps that number
 * in step with every later edit. An edit icon puts a row into edit mode; the finish button leaves
 * it and reports the row through UpdateAndDelInterface.update, and a long press reports it through
 * delete. The item's isCllicked flag picks the mode a row shows when bound.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcShopHavItem;

import java.util.List;

public class DlsUpdateSpAdapter extends ContantsAdapter {
    private Context context;
    private List<IcShopHavItem> mList;
    /**
     * Receives the rows' update and delete requests; both the finish button and the long press
     * call it directly, so it must be set before either is used.
     */
    private UpdateAndDelInterface updateAndDelInterface;
    /**
     * One flag for the whole adapter: each bind and each edit or finish click overwrites it, so it
     * holds the state of the row touched last, not of any single item.
     */
    private boolean isCanUpdate;

    public UpdateAndDelInterface getUpdateAndDelInterface() {
        return updateAndDelInterface;
    }

    public void setUpdateAndDelInterface(UpdateAndDelInterface updateAndDelInterface) {
        this.updateAndDelInterface = updateAndDelInterface;
    }

    public boolean isCanUpdate() {
        return isCanUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        isCanUpdate = canUpdate;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both methods get the adapter position captured when the row was last bound.
     */
    public interface UpdateAndDelInterface {
        void update(int position);
        void delete(int position);
    }

    public DlsUpdateSpAdapter(Context context, List<IcShopHavItem> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_updatesp_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        IcShopHavItem item = mList.get(position);
        bindView(myHolder, item, position);
    }

    private void bindView(final MyHolder holder, final IcShopHavItem item, final int position) {
        // The holder may be recycled from another row; its old watcher is captured on that row's
        // item, so it is detached first, or the setText calls below would write this row's count
        // into the previous item.
        if (holder.bhWatcher != null) {
            holder.tvBhNum.removeTextChangedListener(holder.bhWatcher);
        }
        holder.tvName.setText(item.getItem().getItemDesc());
        // Price is stored in cents: a price of 1234 shows as "¥12.34".
        holder.tvDbhNum.setText("¥" + String.format("%.2f", Double.valueOf(item.getItem().getItemPrice()) / 100));
        holder.tv_chkcnum.setText(item.getShopItem() == null ? "0" : "" + item.getShopItem().getSellNum());
        holder.tvBhNum.setText(item.getShopItem() == null ? "0" : "" + item.getShopItem().getSellNum());
        // Resets the chosen number to the recorded sell count on every bind, so edits not sent
        // through update are dropped when the row is rebound.
        item.getItem().setChooseNum(Integer.valueOf(item.getShopItem() == null ? "0" : "" + item.getShopItem().getSellNum()));
        Glide.with(context)
                .load("https://img.example/slave" + item.getItem().getItemIcon())
                .into(holder.imgSp);
        // A count of 0 greys out the minus button and makes it unclickable.
        if (holder.tvBhNum.getText().toString().equals("0")) {
            holder.reJian.setBackgroundResource(R.color.ceeeeee);
            holder.reJian.setClickable(false);
        } else {
            holder.reJian.setBackgroundResource(R.color.white);
            holder.reJian.setClickable(true);
        }
        holder.reAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds one to the shown number; the watcher then updates the item's chosen number
                // and the button states.
                holder.tvBhNum.setText(Integer.valueOf(holder.tvBhNum.getText().toString().trim()) + 1 + "");
            }
        });
        holder.reJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 0: at 0 the text is set to "0" again.
                if (Integer.valueOf(holder.tvBhNum.getText().toString().trim()) == 0){
                    holder.tvBhNum.setText("0");
                } else {
                    holder.tvBhNum.setText(Integer.valueOf(holder.tvBhNum.getText().toString().trim()) - 1 + "");
                }
            }
        });
        // Runs on every change to the quantity field, whether typed or set by the buttons or by
        // the watcher itself.
        holder.bhWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Collapses "00" to a single zero.
                    if (s.toString().equals("00")) {
                        holder.tvBhNum.setText("0");
                    }
                    // Strips one leading zero, so "07" becomes "7"; the setText call runs this
                    // watcher again with the new text.
                    if (s.toString().startsWith("0") && s.length() > 1) {
                        holder.tvBhNum.setText(s.toString().substring(1, s.length()));
                    }
                    // At 0 the minus button is greyed out and disabled, otherwise enabled.
                    if (Integer.valueOf(s.toString()) == 0) {
                        holder.reJian.setBackgroundResource(R.color.ceeeeee);
                        holder.reJian.setClickable(false);
                    } else {
                        holder.reJian.setBackgroundResource(R.color.white);
                        holder.reJian.setClickable(true);
                    }
                    // 99999 is the upper limit: there the plus button is greyed out and disabled.
                    if (Integer.valueOf(s.toString()) == 99999) {
                        holder.reAdd.setBackgroundResource(R.color.ceeeeee);
                        holder.reAdd.setClickable(false);
                    } else {
                        holder.reAdd.setBackgroundResource(R.color.white);
                        holder.reAdd.setClickable(true);
                    }
                    // Reads the field rather than s, since the steps above may have rewritten the
                    // text.
                    item.getItem().setChooseNum(Integer.valueOf(holder.tvBhNum.getText().toString().trim()));
                } else {
                    // An emptied field is set back to "0", which runs the watcher again with that
                    // value.
                    holder.tvBhNum.setText("0");
                }
                // Puts the cursor after the last digit so typing continues at the end.
                holder.tvBhNum.setSelection(holder.tvBhNum.getText().length());
            }
        };
        // Attached only after the initial setText calls, so binding itself does not fire it.
        holder.tvBhNum.addTextChangedListener(holder.bhWatcher);
        holder.img_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the row into edit mode: shows the editable section and the finish
                // button, enables both buttons and the field, and focuses the field.
                holder.re_can_update.setVisibility(View.VISIBLE);
                holder.re_cannot_update.setVisibility(View.GONE);
                holder.tv_finish.setVisibility(View.VISIBLE);
                setCanUpdate(true);
                holder.reAdd.setClickable(true);
                holder.reJian.setClickable(true);
                holder.tvBhNum.setEnabled(true);
                holder.tvBhNum.requestFocus();
            }
        });

        holder.tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode on this row and hands the bound position to the listener's
                // update.
                setCanUpdate(false);
                holder.reAdd.setClickable(false);
                holder.reJian.setClickable(false);
                holder.tvBhNum.setEnabled(false);
                updateAndDelInterface.update(position);
            }
        });

        holder.viewContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                updateAndDelInterface.delete(position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // The item's flag decides whether the row is bound in edit mode or read-only mode, and it
        // also overwrites the adapter-wide isCanUpdate.
        if(item.getItem().isCllicked()){
            holder.re_can_update.setVisibility(View.VISIBLE);
            holder.re_cannot_update.setVisibility(View.GONE);
            holder.tv_finish.setVisibility(View.VISIBLE);
            setCanUpdate(true);
            holder.reAdd.setClickable(true);
            holder.reJian.setClickable(true);
            holder.tvBhNum.setEnabled(true);
        }else{
            holder.re_can_update.setVisibility(View.GONE);
            holder.re_cannot_update.setVisibility(View.VISIBLE);
            holder.tv_finish.setVisibility(View.GONE);
            setCanUpdate(false);
            holder.reAdd.setClickable(false);
            holder.reJian.setClickable(false);
            holder.tvBhNum.setEnabled(false);
        }
    }

    /**
     * Holds the row's views; bhWatcher keeps the attached watcher so the next bind can remove it.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvDbhNum;
        private EditText tvBhNum;
        private TextView tvName;
        private ImageView imgSp;
        private RelativeLayout reJian;
        private RelativeLayout reAdd;
        private ImageView img_update;
        private TextView tv_finish;
        private RelativeLayout re_can_update;
        private RelativeLayout re_cannot_update;
        private TextView tv_chkcnum;
        private RelativeLayout viewContent;
        /**
         * Null until the first bind attaches a watcher.
         */
        private TextWatcher bhWatcher;

        public MyHolder(View itemView) {
            super(itemView);
            tvDbhNum = itemView.findViewById(R.id.tv_dbh_num);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBhNum = itemView.findViewById(R.id.tv_bh_num);
            imgSp = itemView.findViewById(R.id.img_sp);
            reJian = itemView.findViewById(R.id.re_jian);
            reAdd = itemView.findViewById(R.id.re_add);
            tv_chkcnum = itemView.findViewById(R.id.tv_chkcnum);
            re_cannot_update = itemView.findViewById(R.id.re_cannot_update);
            re_can_update = itemView.findViewById(R.id.re_can_update);
            img_update = itemView.findViewById(R.id.img_update);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            viewContent =  itemView.findViewById(R.id.view);
        }
    }
}

/*
 * Lets the user choose how many of each replenishment item to take, with one item_dlsbhmx_layout
 * row per IcReplenishOrderDetailBean. Each row shows the balance number, a count field with plus
 * and minus buttons, and a tick. The count is kept between 0 and the balance number, the tick
 * follows whether the count is above zero, and the result is stored in the bean's choose number
 * and clicked flag. Rows whose bean is not focused are greyed out and locked. Almost every change
 * ends in listener.change(), so the host can recompute totals from the beans.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;

import java.util.List;

public class DlsBhMxAdapter extends RecyclerView.Adapter {

    private List<IcReplenishOrderDetailBean> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;

    /**
     * Called on every bind and after every count or tick change; bindView calls it directly, so it
     * has to be set before any row is bound.
     */
    private BhEdittextChangeListener listener;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BhEdittextChangeListener getListener() {
        return listener;
    }

    public void setListener(BhEdittextChangeListener listener) {
        this.listener = listener;
    }

    public DlsBhMxAdapter(Context mContext, List<IcReplenishOrderDetailBean> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dlsbhmx_layout, parent, false);
        MyHolder viewHolder = new MyHolder(view, clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(final MyHolder holder, final IcReplenishOrderDetailBean bean) {
        // A recycled holder still carries the watcher from its previous bean; removing it first
        // keeps the setText calls below from writing into that other bean.
        holder.tvBhNum.removeTextChangedListener(holder.bhNumWatcher);
        holder.tvDbhNum.setText(bean.getBalanReplNum());
        holder.tvName.setText(bean.getItemName());
        // The field starts at the balance number; for open rows it is replaced by the chosen
        // number further down.
        holder.tvBhNum.setText(bean.getBalanReplNum());
        listener.change();

        // A locked row loses its tick, and its plus, minus, tick and field are disabled. No new
        // watcher is added here, so the field has none while the row is locked. A later bind of an
        // open bean re-enables the buttons, because setting a click listener makes a view
        // clickable again.
        if (!bean.isFocused()) {
            holder.view_content.setClickable(false);
            holder.view_content.setFocusable(false);
            holder.view_content.setEnabled(false);

            bean.setClicked(false);
            holder.reAdd.setClickable(false);
            holder.reJian.setClickable(false);
            holder.imgClick.setClickable(false);
            holder.tvBhNum.setFocusable(false);
            holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_no);
            holder.view_content.setBackgroundResource(R.color.gray);
            listener.change();

        } else {
            // Restores the clickable, focusable and background state taken from the inflated
            // layout in the holder's constructor, which undoes any lock left by a previous bind of
            // this holder.
            holder.view_content.setClickable(holder.contentClickable);
            holder.view_content.setFocusable(holder.contentFocusable);
            holder.view_content.setEnabled(true);
            holder.view_content.setBackgroundDrawable(holder.contentBackground);
            // Enabling focus in touch mode also makes the field focusable again after a locked
            // bind turned that off.
            holder.tvBhNum.setFocusableInTouchMode(true);
            // This is set before the new watcher is attached, so showing the stored number does
            // not run the watcher.
            holder.tvBhNum.setText(bean.getChooseNum() + "");
            if (bean.isClicked()) {
                holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_yes);
            } else {
                holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_no);
            }

            // Toggles the tick by hand without changing the count, then notifies the host.
            holder.imgClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isClicked()) {
                        holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_no);
                        bean.setClicked(false);
                    } else {
                        holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                        bean.setClicked(true);
                    }
                    listener.change();
                }
            });

            // The watcher is stored on the holder so the next bind can detach it. Each setText
            // inside onTextChanged runs this watcher again in a nested pass before the outer pass
            // goes on.
            holder.tvBhNum.addTextChangedListener(holder.bhNumWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    // Empty text goes to the else branch, which rewrites the field as "0" and
                    // stores 0 as the choose number.
                    if (!TextUtils.isEmpty(s.toString())) {

                        // A count above the balance number is replaced by the balance number; the
                        // nested pass started by setText handles the new value.
                        if (Integer.valueOf(s.toString()) > Integer.valueOf(bean.getBalanReplNum())) {
                            holder.tvBhNum.setText(bean.getBalanReplNum());
                            return;
                        }

                        // "00" is reduced to "0", and the nested pass then handles 0.
                        if (s.toString().equals("00")) {
                            holder.tvBhNum.setText("0");
                        }

                        // A leading zero is stripped, so "05" becomes "5". The outer pass still
                        // parses "05", which Integer.valueOf also reads as 5, so both passes store
                        // the same number.
                        if (s.toString().startsWith("0") && s.length() > 1) {
                            holder.tvBhNum.setText(s.toString().substring(1, s.length()));
                        }


                        // A count of zero greys out and disables minus and clears the tick; any
                        // other count enables minus and ticks the row.
                        if (Integer.valueOf(s.toString()) == 0) { //输入为0的话

                            holder.reJian.setBackgroundResource(R.color.ceeeeee);
                            holder.reJian.setClickable(false);
                            holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_no);
                            bean.setClicked(false);
                        } else {
                            holder.reJian.setBackgroundResource(R.color.white);
                            holder.reJian.setClickable(true);
                            holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                            bean.setClicked(true);
                        }


                        // Reaching the balance number greys out and disables plus; with a balance
                        // of 10 this happens when the text is "10".
                        if (Integer.valueOf(s.toString()).intValue() == (Integer.valueOf(bean.getBalanReplNum()))) { //输入为最大值
                            holder.reAdd.setBackgroundResource(R.color.ceeeeee);
                            holder.reAdd.setClickable(false);
                        } else {
                            holder.reAdd.setBackgroundResource(R.color.white);
                            holder.reAdd.setClickable(true);

                        }

                        // The choose number is written only after the checks above, so it holds
                        // the value the field ends up showing.
                        bean.setChooseNum(Integer.valueOf(s.toString()));
                    } else {
                        holder.tvBhNum.setText("0");
                        bean.setChooseNum(0);
                    }

                    // setText leaves the cursor at the start, so the cursor is moved to the end to
                    // let typing continue after the digits.
                    holder.tvBhNum.setSelection(holder.tvBhNum.getText().length());
                    listener.change();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Plus only changes the text, and the watcher then stores the new number and updates
            // both buttons. With a balance of 5 and a count of 4, 4 + 1 equals 5, so the button
            // greys out and the field becomes "5".
            holder.reAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count already at or above the balance number is reset to that number
                    // instead of being increased.
                    if (Integer.valueOf(holder.tvBhNum.getText().toString().trim()) >= Integer.valueOf(bean.getBalanReplNum())) {  //   大于等于最大值的时候
                        holder.tvBhNum.setText(bean.getBalanReplNum() + "");
                        holder.reAdd.setBackgroundResource(R.color.ceeeeee);
                    } else {
                        if (Integer.valueOf(holder.tvBhNum.getText().toString().trim()) + 1 == Integer.valueOf(bean.getBalanReplNum())) {
                            holder.reAdd.setBackgroundResource(R.color.ceeeeee);
                        } else {
                            holder.reAdd.setBackgroundResource(R.color.white);

                        }

                        holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                        bean.setClicked(true);
                        holder.tvBhNum.setText(Integer.valueOf(holder.tvBhNum.getText().toString().trim()) + 1 + "");
                    }

                    // After each tap, focus moves to the count field.
                    holder.tvBhNum.requestFocus();
                    listener.change();
                }
            });


            // Minus also works through the watcher. At 0 it only rewrites "0" and clears the tick.
            // A step from 1 to 0 also disables the button.
            holder.reJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Integer.valueOf(holder.tvBhNum.getText().toString().trim()) == 0) {
                        holder.tvBhNum.setText("0");
                        holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_no);
                        bean.setClicked(false);

                    } else {
                        // The decremented value is compared as text, so this branch runs exactly
                        // when the count is 1.
                        if ((Integer.valueOf(holder.tvBhNum.getText().toString().trim()) - 1 + "").equals("0")) {
                            holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_no);
                            bean.setClicked(false);
                            holder.reJian.setClickable(false);

                        } else {
                            holder.imgClick.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                            bean.setClicked(true);
                            holder.reJian.setClickable(true);

                        }

                        holder.tvBhNum.setText(Integer.valueOf(holder.tvBhNum.getText().toString().trim()) - 1 + "");

                    }

                    holder.tvBhNum.requestFocus();
                    listener.change();
                }
            });
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvDbhNum;
        private TextView tvName;
        private EditText tvBhNum;
        private ImageView imgClick;
        private RelativeLayout reJian;
        private RelativeLayout reAdd;

        /**
         * Row container that is greyed out and disabled for beans that are not focused.
         */
        private RelativeLayout view_content;
        private TextWatcher bhNumWatcher;
        /**
         * This and the next two fields hold the container's state as inflated; bindView uses them
         * to restore the container when a holder moves from a locked row to an open one.
         */
        private Drawable contentBackground;
        private boolean contentClickable;
        private boolean contentFocusable;


        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener clickListener) {
            super(view);
            tvDbhNum = (TextView) view.findViewById(R.id.tv_dbh_num);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvBhNum = (EditText) view.findViewById(R.id.tv_bh_num);
            imgClick = (ImageView) view.findViewById(R.id.img_click);
            reJian = (RelativeLayout) view.findViewById(R.id.re_jian);
            reAdd = (RelativeLayout) view.findViewById(R.id.re_add);
            view_content = (RelativeLayout) view.findViewById(R.id.view_content);
            contentBackground = view_content.getBackground();
            contentClickable = view_content.isClickable();
            contentFocusable = view_content.isFocusable();


            this.clickListener = clickListener;
        }
    }

    /**
     * Implemented by the host to recompute its totals from the beans after any count or tick
     * change.
     */
    public interface BhEdittextChangeListener {
        void change();
    }
}

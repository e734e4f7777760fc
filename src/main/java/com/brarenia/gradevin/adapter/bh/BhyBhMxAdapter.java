/*
 * Shows the items of one replenishment order as rows with a tick icon, the name, the value of
 * getBalanReplNum and the chosen count, and records ticks in each IcReplenishOrderDetailBean's
 * clicked flag. The BhEdittextChangeListener gets change() on every bind and every toggle, so its
 * owner can recount selections from the shared list. The edit icon passes the row's layout
 * position to MyItemCodeClickListener. Unlike the other adapters here, it extends
 * RecyclerView.Adapter directly. Both listeners must be set before rows appear, since binding
 * calls change() and a tap on the edit icon reads the code listener.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;

import java.util.List;

public class BhyBhMxAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference; ticks change the beans in it, which is how the owner learns what is
     * selected.
     */
    private List<IcReplenishOrderDetailBean> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;
    private MyItemCodeClickListener codeClickListener;
    private int type;
    private BhEdittextChangeListener listener;

    public MyItemCodeClickListener getCodeClickListener() {
        return codeClickListener;
    }

    public void setCodeClickListener(MyItemCodeClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
    }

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

    public BhyBhMxAdapter(Context context, List<IcReplenishOrderDetailBean> list) {
        this.mlist = list;
        this.mContext = context;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhy_bhlist_item, parent, false);
        return new MyHolder(view, clickListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(MyHolder holder, final IcReplenishOrderDetailBean bean) {
        holder.tvDbhNum.setText(bean.getBalanReplNum());
        holder.tvName.setText(bean.getItemName());
        // Concatenating with an empty string turns the chosen count into text.
        holder.tvNum.setText("" + bean.getChooseNum());
        // change() fires before the icon is set, so the owner must recount from the bean flags,
        // not from the views.
        listener.change();
        // The icon is reset on every bind to match the flag, so recycled holders carry no tick
        // over from another item.
        if (bean.isClicked()) {
            holder.imgClick.setImageResource(R.mipmap.ic_choose_yes);
        } else {
            holder.imgClick.setImageResource(R.mipmap.ic_choose_no);
        }
        holder.imgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler captures this bean rather than a position, so it toggles the item
                // the row showed when it was bound.
                if (bean.isClicked()) {
                    holder.imgClick.setImageResource(R.mipmap.ic_choose_no);
                    bean.setClicked(false);
                } else {
                    holder.imgClick.setImageResource(R.mipmap.ic_choose_yes);
                    bean.setClicked(true);
                }
                // Called after the flag changes, so the owner's recount includes this tap.
                listener.change();
            }
        });


    }

    public interface BhEdittextChangeListener {
        void change();
    }

    public interface MyItemCodeClickListener {
        void onItemCodeClick(int layoutPosition);
    }

    /**
     * As an inner class, the holder reads the adapter's current codeClickListener when the icon is
     * tapped, not when the holder is created.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tvDbhNum, tvName, tvNum;
        private ImageView imgClick, ivEdit;
        private MyItemClickListener clickListener;
        private RelativeLayout view_content;

        public MyHolder(View view, MyItemClickListener clickListener) {
            super(view);
            tvDbhNum = (TextView) view.findViewById(R.id.tv_dbh_num);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            imgClick = (ImageView) view.findViewById(R.id.img_click);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            view_content = (RelativeLayout) view.findViewById(R.id.view_content);

            this.clickListener = clickListener;
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition() is read on tap, so the index reflects the row's place in
                    // the current layout.
                    codeClickListener.onItemCodeClick(getLayoutPosition());
                }
            });
        }
    }
}

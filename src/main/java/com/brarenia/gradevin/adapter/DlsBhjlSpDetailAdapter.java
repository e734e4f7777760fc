/*
 * Shows a list of IcPickOrderDetailGroup entries in item_bhsuccess_layout rows, one per element,
 * each with a shop name and its pick count. It uses the same row layout and holder shape as
 * DlsBHJLDetailAdapter, but fills the first text view with the shop name instead of an item name.
 * The list is read by reference on each call, so callers notify the adapter after changing it.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcPickOrderDetailGroup;

import java.util.List;

public class DlsBhjlSpDetailAdapter extends RecyclerView.Adapter {

    private List<IcPickOrderDetailGroup> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;

    public DlsBhjlSpDetailAdapter(Context mContext, List<IcPickOrderDetailGroup> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bhsuccess_layout, parent, false);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyHolder.
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(MyHolder holder, IcPickOrderDetailGroup bean) {
        holder.tvBhjName.setText(bean.getShopName());
        // The count is turned into a string by concatenation before it is displayed.
        holder.tvBhNum.setText(bean.getPickNum() + "");


    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvBhjName;
        private TextView tvBhNum;

        /**
         * Both text views are looked up once here, so each bind only sets their text.
         */
        public MyHolder(View view) {
            super(view);
            tvBhjName = (TextView) view.findViewById(R.id.tv_bhj_name);
            tvBhNum = (TextView) view.findViewById(R.id.tv_bh_num);

        }
    }


    public interface BhEdittextChangeListener {
        void change();
    }

}

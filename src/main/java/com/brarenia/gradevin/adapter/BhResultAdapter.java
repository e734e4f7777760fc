/*
 * Lists IcReplenishOrderDetailBean entries, one row per element, each showing the item name and
 * the chosen quantity. onBindViewHolder passes the element at the row's position to bindView,
 * which writes both text views. Rows get no click handling here.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;

import java.util.List;

/**
 * 补货结果
 */
public class BhResultAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<IcReplenishOrderDetailBean> mlist;

    public interface BhEdittextChangeListener{
         void change();
    }

    private MyItemClickListener clickListener;
    public BhResultAdapter(Context context, List<IcReplenishOrderDetailBean> mlist) {
        this.mlist=mlist;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_bhsuccess_layout, parent, false);
        // Each holder looks up its two text views once, so binding does not repeat findViewById
        // for recycled rows.
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyHolder.
        bindView((MyHolder) holder, mlist.get(position));

    }

    class MyHolder extends RecyclerView.ViewHolder{

        private TextView tvBhjName;
        private TextView tvBhNum;

        public MyHolder(View view) {
            super(view);
            tvBhjName=(TextView)view.findViewById(R.id.tv_bhj_name);
            tvBhNum=(TextView)view.findViewById(R.id.tv_bh_num);
        }
    }
    private void bindView(MyHolder holder, IcReplenishOrderDetailBean bean) {
        holder.tvBhjName.setText(bean.getItemName());
        // Adding "" turns the number into a string, so setText(CharSequence) is called.
        // setText(int) would treat the number as a resource id.
        holder.tvBhNum.setText(bean.getChooseNum()+"");
    }
}

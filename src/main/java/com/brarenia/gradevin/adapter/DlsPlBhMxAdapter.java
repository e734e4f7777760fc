/*
 * Binds IcReplenishOrderDetailBean entries into selectable rows showing the item name and the
 * balance replenish number in two text views. Each bind copies that number, parsed to an Integer,
 * into the bean's chooseNum. Tapping the check image flips the bean's clicked flag and its icon.
 * The BhEdittextChangeListener fires on every bind and every toggle, so it must be set before the
 * first bind.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;

import java.util.List;

public class DlsPlBhMxAdapter extends RecyclerView.Adapter {

    private List<IcReplenishOrderDetailBean> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;
    
    public BhEdittextChangeListener getListener() {
        return listener;
    }
    
    public void setListener(BhEdittextChangeListener listener) {
        this.listener = listener;
    }
    
    /**
     * Called without a null check from bindView and from the toggle handler.
     */
    private BhEdittextChangeListener listener;
    
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DlsPlBhMxAdapter(Context mContext, List<IcReplenishOrderDetailBean> mlist) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plbhmx_layout, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(final MyHolder holder, final IcReplenishOrderDetailBean bean) {
        // The pending count and the actual count views are both filled from getBalanReplNum, so
        // they start out equal.
        holder.tvDbhNum.setText(bean.getBalanReplNum());
        holder.tvName.setText(bean.getItemName());
        holder.tvSjBhNum.setText(bean.getBalanReplNum());
        // change() runs before chooseNum is reset on the next line, so a listener reading
        // chooseNum during this call sees this bean's previous value.
        listener.change();
        // Every bind overwrites chooseNum with the balance number, so any other value stored there
        // is replaced when the row is bound again, for example after scrolling back into view.
        bean.setChooseNum(Integer.valueOf(bean.getBalanReplNum()));
        // The icon is redrawn from the bean's flag because the holder may have shown another bean
        // before.
        if(bean.isClicked()) {
            holder.imgClick.setImageResource(R.mipmap.ic_choose_yes);
        }else{
            holder.imgClick.setImageResource(R.mipmap.ic_choose_no);
        }
        
        holder.imgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isClicked()) {
                    holder.imgClick.setImageResource(R.mipmap.ic_choose_no);
                    bean.setClicked(false);
                }else{
                    holder.imgClick.setImageResource(R.mipmap.ic_choose_yes);
                    bean.setClicked(true);
                }
                // Fires after the flag flips, so the listener sees the new selection.
                listener.change();
            }
        });
        
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tvDbhNum;
        private TextView tvName;
        private TextView tvSjBhNum;

        private ImageView imgClick;

        private MyItemClickListener clickListener;


        public MyHolder(View view, final MyItemClickListener clickListener_) {
            super(view);
            tvDbhNum = view.findViewById(R.id.tv_dbh_num);
            tvName = view.findViewById(R.id.tv_name);
            tvSjBhNum = view.findViewById(R.id.tv_sjbh_num);
            imgClick = view.findViewById(R.id.img_click);

            this.clickListener = clickListener_;
        }
    }

    /**
     * The callback carries no arguments, so a receiver must read the beans' clicked flags and
     * chooseNum values itself.
     */
    public interface BhEdittextChangeListener{
        void change();
    }
}

/*
 * Binds IcReplenishBatchShop entries into rows that show the shop short name, the agent operator
 * name, an item count, the address, an optional delivery name and a toggle image. Tapping the
 * address opens MapLocationActivity with the shop's coordinate under the "longlat" extra. Tapping
 * the toggle flips the bean's isClicked flag and its icon. Selection state lives on the beans, not
 * in the holders, so a recycled row redraws it from its bean at bind time. The
 * ImgClickedBHListChangeListener fires on every bind and every toggle, so it must be set before
 * any row is bound.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShop;

import java.util.List;

public class DlsBhpcCreateAdapter extends ContantsAdapter {

    private List<IcReplenishBatchShop> mlist;
    private Context mContext;
    /**
     * Handed to each holder when onCreateViewHolder builds it, so it must be set before rows are
     * created; replacing it later only reaches holders built afterwards.
     */
    private MyItemClickListener clickListener;
    
    public ImgClickedBHListChangeListener getListChangeListener() {
        return listChangeListener;
    }
    
    public void setListChangeListener(ImgClickedBHListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }
    
    private ImgClickedBHListChangeListener listChangeListener;
    
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DlsBhpcCreateAdapter(Context mContext, List<IcReplenishBatchShop> mlist) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhpc_create_item, parent, false);
        return new MyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(final MyHolder holder, final IcReplenishBatchShop bean) {
        holder.tvShName.setText(bean.getShop().getShopShortName());
        holder.tvYwyName.setText(bean.getShop().getAgentOpName());
        holder.tvNum.setText("" + bean.getReplItemCount());

        holder.tvAddress.setText(bean.getShop().getDetailAddr());
        // An empty or null delivery name clears the text explicitly, so a recycled row does not
        // keep the previous bean's name; otherwise the name is shown after a fixed label prefix.
        if(TextUtils.isEmpty(bean.getDeliveryName()))
            holder.tv_psy_name.setText("");
        else
            holder.tv_psy_name.setText("配送员 " + bean.getDeliveryName());
        // The listener closes over this row's bean and is replaced on every bind, so after
        // recycling it always opens the coordinate of the item now shown.
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MapLocationActivity.class).putExtra("longlat", bean.getShop().getCoord()));
            }
        });
        // The icon is set from the bean's flag on every bind because the holder may have shown
        // another bean's state before.
        if(!bean.getIsClicked()){
            holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
        }else {
            holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
        }
        holder.imgClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getIsClicked()){
                    holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_no);
                    bean.setIsClicked(false);
                }else {
                    holder.imgClicked.setImageResource(R.mipmap.ic_pcbh_choose_yes);
                    bean.setIsClicked(true);
                }
                // Runs after the flag has changed, so whatever the callback computes sees the new
                // selection.
                listChangeListener.change();
            }
        });
        // Also fires on every bind, including rebinds during scrolling, so change() runs once per
        // bound row as well as once per toggle.
        listChangeListener.change();
        
    }

    /**
     * A tap anywhere on the row reports its position to MyItemClickListener, with 0 always passed
     * as the third argument.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvShName;
        private TextView tvYwyName;
        private TextView tvNum;
        private TextView tvAddress;
        private TextView tv_psy_name;

        private ImageView imgClicked;

        private MyItemClickListener clickListener;


        public MyHolder(View view, final MyItemClickListener clickListener_) {
            super(view);
            tvShName = view.findViewById(R.id.tv_sh_name);
            tvYwyName = view.findViewById(R.id.tv_ywy_name);
            tvNum = view.findViewById(R.id.tv_num);
            tvAddress = view.findViewById(R.id.tv_address);
            imgClicked = view.findViewById(R.id.img_clicked);
            tv_psy_name = view.findViewById(R.id.tv_psy_name);

            this.clickListener = clickListener_;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, this.getPosition(), 0);
        }
    }

    /**
     * The callback carries no data, so a receiver must inspect the beans' isClicked flags itself
     * to learn the selection.
     */
    public interface ImgClickedBHListChangeListener{
        void change();
    }
}

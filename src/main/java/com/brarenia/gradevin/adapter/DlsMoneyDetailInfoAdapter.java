/*
 * Binds TcOrderItem entries into read-only rows with the full description, the unit price, the
 * quantity and a promotion image. Descriptions are not shortened here. Whether the image is hidden
 * depends on both the promo id and the item discount fee.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.TcOrderItem;

import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class DlsMoneyDetailInfoAdapter extends RecyclerView.Adapter {

    private List<TcOrderItem> mlist;
    private Context mContext;
    private MyItemClickListener clickListener;


    public DlsMoneyDetailInfoAdapter(Context mContext, List<TcOrderItem> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_money_info_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder) holder, mlist.get(position));
    }

    private void bindView(final MyHolder holder, final TcOrderItem bean) {
        holder.tvBhjName.setText(bean.getItemDesc());
        // The price string is divided by 100 and shown with two decimals, e.g. "1200" gives
        // "¥12.00".
        holder.tvMoney.setText("¥" + String.format("%.2f", Double.valueOf(Double.valueOf(bean.getItemOriPrice()) / 100)));
        holder.tvSpNum.setText("x" + bean.getItemNum());

        // The image is hidden only when all three hold: the promo id's text is empty, and the
        // discount fee is non-empty and not "0". A null promo id concatenates to "null", which is
        // not empty, so such an item keeps the image visible, as does an item whose fee is "0".
        if(TextUtil.isEmpty(bean.getPromoId()+"") && !TextUtils.isEmpty(bean.getItemDisFee()) && !bean.getItemDisFee().equals("0")){
            holder.imgCx.setVisibility(View.GONE);
        }else {
            holder.imgCx.setVisibility(View.VISIBLE);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tvBhjName;
        private TextView tvMoney;
        private TextView tvSpNum;
        private ImageView imgCx;


        public MyHolder(View view) {
            super(view);
            tvBhjName = view.findViewById(R.id.tv_bhj_name);
            tvMoney = view.findViewById(R.id.tv_money);
            tvSpNum = view.findViewById(R.id.tv_sp_num);
            imgCx = view.findViewById(R.id.img_cx);
        }
    }



    public interface BhEdittextChangeListener{
        void change();
    }
}

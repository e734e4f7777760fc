/*
 * Binds a list of IcAgentItemInfo entries to rows of item_commodity_list, one row per list
 * element. Each row shows a description, a fixed label, a price, a sell count and an icon loaded
 * through Glide. The list is held by reference, so the caller changes it and then notifies the
 * adapter. Each holder sends taps on its edit icon to the code click listener with the row's
 * current layout position, so setItemCodeClickListener has to be called before a user taps edit.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarenia.gradevin.R;
import com.brarenia.gradevin.bean.IcAgentItemInfo;

import java.util.List;

public class DlsAqkcAdapter extends RecyclerView.Adapter<DlsAqkcAdapter.MyHolder> {

    /**
     * The caller's list, kept by reference; getItemCount and onBindViewHolder both read it
     * directly.
     */
    private List<IcAgentItemInfo> mList;
    private Context context;
    private MyItemCodeClickListener codeClickListener;
   private  UpdateAndDelInterface updateAndDelInterface;

    public void setItemCodeClickListener(MyItemCodeClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
    }

    public void setUpdateAndDelInterface(UpdateAndDelInterface updateAndDelInterface) {
        this.updateAndDelInterface = updateAndDelInterface;
    }

    public DlsAqkcAdapter(Context mcontext, List<IcAgentItemInfo> list){
        this.context=mcontext;
        this.mList=list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_commodity_list, parent, false);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // RecyclerView passes a position in 0..getItemCount()-1, so this get stays in range as
        // long as the list is not changed without notifying the adapter.
        final IcAgentItemInfo icShopHavItem = mList.get(position);

        holder.tvName.setText(icShopHavItem.getItem().getItemDesc());
        holder.tvAqkc.setText("安全库存");
        // The stored price is read as a whole number of hundredths and divided by 100 before
        // two-decimal formatting, so 1250 is shown as ¥12.50.
        holder.tvPrice.setText("¥"+String.format("%.2f", Double.valueOf(icShopHavItem.getAgentItem().getItemPrice().longValue()) / 100 ));
        // With no agent item the count falls back to the text "0"; otherwise the sell number is
        // turned into a string by concatenation.
        holder.tvNum.setText(icShopHavItem.getAgentItem()==null?"0":icShopHavItem.getAgentItem().getSellNum()+"");
        Glide.with(context)
                .load("https://rsm.example/slave" + icShopHavItem.getItem().getItemIcon())
                .into(holder.ivIcon);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNum;
        private ImageView ivIcon;
        private TextView tvAqkc;
        private ImageView ivEdit;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            ivIcon=(ImageView)itemView.findViewById(R.id.iv_icon);
            tvAqkc=(TextView)itemView.findViewById(R.id.tv_aqkc);
            ivEdit=(ImageView)itemView.findViewById(R.id.iv_edit);
              ivEdit.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // getLayoutPosition gives the row's position as it is currently laid out,
                      // and the listener receives that value as postion.
                      codeClickListener.onItemCodeClick(getLayoutPosition());
                  }
              });
            itemView.setOnLongClickListener(this);
        }

        /**
         * Returning false leaves the long press unconsumed, so the framework can go on with its
         * default handling.
         */
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

  /**
   * Implemented by the host to react to a tap on a row's edit icon.
   */
  public   interface MyItemCodeClickListener{
         void onItemCodeClick(int postion);
    }
    public   interface UpdateAndDelInterface{
        void  delete(int postion);

    }
}

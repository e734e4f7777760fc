/*
 * Lists shops with their goods holdings for delivery, one IcAgentShopHavItem per row, showing the
 * shop short name, salesman, item count and address. Tapping the address opens MapLocationActivity
 * with the shop coordinate under "longlat". Tapping anywhere else on the row goes to the
 * MyItemClickListener with the row position. The listener is given to each holder when it is
 * created, so setItemClickListener should be called before the list is first shown.
 */
package com.brarenia.gradevin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.IcAgentShopHavItem;

import java.util.List;

// 配送-门店货品管理
public class DlsShManagerAdapter extends ContantsAdapter{

    private List<IcAgentShopHavItem> mList;
    private Context context;

    private MyItemClickListener clickListener;

    @Override
    public int getItemCount() {
        // The list is used as given and read on every call, so after it changes the adapter must
        // be notified before the row count and contents agree.
        return mList.size();
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DlsShManagerAdapter(Context mcontext,List<IcAgentShopHavItem> list){
        this.context = mcontext;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shmanager_layout,parent,false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((MyHolder)holder,mList.get(position));
    }

    private void bindView(MyHolder holder,final IcAgentShopHavItem item){
        holder.tvShName.setText(item.getShop().getShopShortName());
        holder.tvYwyName.setText(item.getShop().getAgentOpName());
        // Appending "" hands the count to setText as text.
        holder.tvNum.setText(item.getItemCount()+"");
        // The detail address and the house number are joined with no separator.
        holder.tvAddress.setText(item.getShop().getDetailAddr()+item.getShop().getHouseno());

        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MapLocationActivity.class)
                        .putExtra("longlat",item.getShop().getCoord()));
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvShName;
        private TextView tvYwyName;
        private TextView tvNum;
        private TextView tvAddress;

        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener clickListener) {
            super(view);
            tvShName = (TextView)view.findViewById(R.id.tv_sh_name);
            tvYwyName = (TextView)view.findViewById(R.id.tv_ywy_name);
            tvNum = (TextView)view.findViewById(R.id.tv_num);
            tvAddress = (TextView)view.findViewById(R.id.tv_address);

            this.clickListener = clickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A fixed 0 is passed as the third argument. The address view has its own listener, so
            // taps on it open the map instead of reaching here.
            clickListener.onItemClick(view, getPosition(),0);
        }
    }
}

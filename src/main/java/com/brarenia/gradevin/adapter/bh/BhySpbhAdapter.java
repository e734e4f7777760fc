/*
 * Shows a list of IcReplenishOrderInfo records in a RecyclerView, one row per record, inflated
 * from layout_bhy_spbh_item. onCreateViewHolder builds a MyHolder that looks up the row views once
 * and passes whole-row taps to the MyItemClickListener. onBindViewHolder hands each record to
 * initProgress, which fills in the texts, chooses visibility and background from the order status
 * string, and wires per-row click handlers. Address taps open MapLocationActivity with the shop
 * coordinate, and a status tap on status "2" opens DlsBhpcDetailShActivity with the order id. The
 * two call icons report the row position to finishPcListener, and both listeners are dereferenced
 * without checks, so they must be set first.
 */
package com.brarenia.gradevin.adapter.bh;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailShActivity;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;

import java.util.List;

public class BhySpbhAdapter extends ContantsAdapter {
    private Context context;
    private List<IcReplenishOrderInfo> shopBeans;
    private MyItemClickListener clickListener;
    /**
     * Read only inside the call-icon click handlers, so it can be set at any time before the first
     * tap.
     */
    private finishPcListener finishPcListener;
    public finishPcListener getFinishPcListener() { return finishPcListener; }
    public MyItemClickListener getClickListener() { return clickListener; }

    /**
     * Each holder copies this listener when it is created, so setting it later only affects
     * holders inflated afterwards.
     */
    public void setClickListener(MyItemClickListener clickListener) { this.clickListener = clickListener; }
    public void setFinishPcListener(BhySpbhAdapter.finishPcListener finishPcListener) { this.finishPcListener = finishPcListener; }

    public BhySpbhAdapter(Context context, List<IcReplenishOrderInfo> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing; the list is kept by reference, so
        // the caller's later changes are what get bound.
        return shopBeans == null ? 0 : shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhy_spbh_item, parent,false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder viewHolder = (MyHolder) holder;
        // The handlers in initProgress capture this bind-time position, unlike MyHolder.onClick,
        // which reads the holder's layout position at tap time.
        final IcReplenishOrderInfo bean = shopBeans.get(position);
        initProgress(viewHolder,bean,position);
    }

    public void initProgress(final MyHolder holder, final IcReplenishOrderInfo bean,final int position){
        holder.tv_pcno.setText("批次号："+bean.getReplenishOrder().getBatchCode());
        holder.tv_sh_name.setText(bean.getReplenishOrder().getShopName());
        holder.tv_ywy_name.setText("业务员 "+bean.getReplenishOrder().getAgentOpName());
        // Appending "" forces a String, so setText never treats a numeric total as a string
        // resource id.
        holder.tv_dbh_num.setText(bean.getTotalPlanReplNum()+"");
        holder.tv_sjbh_num.setText(bean.getTotalRealReplNum()+"");
        // The detail address and house number are joined with no separator; string concatenation
        // renders a null part as the text "null".
        holder.tv_address.setText(bean.getReplenishOrder().getShopDetailAddr()+bean.getReplenishOrder().getShopHouseno());

        holder.tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // The coordinate is read from the captured bean when the tap happens, not when
                   // the row is bound.
                   context.startActivity(new Intent(context, MapLocationActivity.class)
                   .putExtra("longlat",bean.getReplenishOrder().getShopCoord()));
            }
        });

        // The status must be non-null for equals; any value other than "1", "2" or "3" changes no
        // visibility, so the row keeps whatever a recycled holder last showed.
        if(bean.getReplenishOrder().getStatus().equals("1")){
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_sjbh.setVisibility(View.VISIBLE);
            holder.tv_sjbh_num.setVisibility(View.VISIBLE);
            holder.lin_custom.setVisibility(View.GONE);
            // A non-null remark switches to the bg2 background and shows the operator and remark
            // lines; without one the plain background is used and that block is hidden.
            if(bean.getReplenishOrder().getRemark()!=null){
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg2);
                holder.lin_custom.setVisibility(View.VISIBLE);
                // The operator comes from getAgentName only when the remark equals this exact
                // text; every other remark uses getDeliveryName.
                if(bean.getReplenishOrder().getRemark().equals("代理商结束本次补货"))
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getAgentName());
                else
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getDeliveryName());
                holder.tv_custom2.setText("备注："+bean.getReplenishOrder().getRemark());
            }else{
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg);
                holder.lin_custom.setVisibility(View.GONE);
            }
        }else if(bean.getReplenishOrder().getStatus().equals("2")){
            // The total is compared in its string form, e.g. 0 gives "0" and hides the status
            // view, while 3 shows it with a handler that opens the detail screen.
            if((bean.getTotalRealReplNum()+"").equals("0")){
                holder.tv_status.setVisibility(View.GONE);
            }else{
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,DlsBhpcDetailShActivity.class);
                        // The id travels as a String extra under the key "id".
                        intent.putExtra("id",bean.getReplenishOrder().getId()+"");
                        context.startActivity(intent);
                    }
                });
            }
            holder.tv_sjbh.setVisibility(View.VISIBLE);
            holder.tv_sjbh_num.setVisibility(View.VISIBLE);
            if(bean.getReplenishOrder().getRemark()!=null) {
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg2);
                holder.lin_custom.setVisibility(View.VISIBLE);
                if(bean.getReplenishOrder().getRemark().equals("代理商结束本次补货"))
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getAgentName());
                else
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getDeliveryName());
                holder.tv_custom2.setText("备注：" + bean.getReplenishOrder().getRemark());
            }else {
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg);
                holder.lin_custom.setVisibility(View.GONE);
            }
        }else if(bean.getReplenishOrder().getStatus().equals("3")){
            // Status "3" hides the status view and both actual-count views, and always shows the
            // operator block on the bg2 background, whether or not there is a remark.
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_sjbh.setVisibility(View.GONE);
            holder.tv_sjbh_num.setVisibility(View.GONE);
            holder.lin_custom.setVisibility(View.VISIBLE);
            // This branch reads getRemark() without a null check, so a null remark falls to getDeliveryName().
            if("代理商结束本次补货".equals(bean.getReplenishOrder().getRemark()))
                holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getAgentName());
            else
                holder. tv_custom1.setText("操作人："+bean.getReplenishOrder().getDeliveryName());
            // With a null remark, concatenation prints the label followed by "null".
            holder.tv_custom2.setText("备注："+bean.getReplenishOrder().getRemark());
            holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg2);
        }


        // Both call icons report the position captured at bind time; the listener field is read
        // only when the icon is tapped.
        holder.tv_call_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPcListener.callSh(position);
            }
        });
        holder.tv_call_ywy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPcListener.callYwy(position);
            }
        });
    }


    /**
     * Looks up each child view once per inflated row, so binding reuses these references instead
     * of searching the view tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_pcno;
        private TextView tv_status;
        private ImageView tv_call_sh;
        private TextView tv_sh_name;
        private TextView tv_dbh_num;
        private ImageView tv_call_ywy;
        private TextView tv_ywy_name;
        private TextView tv_sjbh;
        private TextView tv_sjbh_num;
        private TextView tv_custom1;
        private TextView tv_custom2;
        private TextView tv_address;
        private LinearLayout lin_custom;
        private LinearLayout lin_content;

        private MyItemClickListener clickListener;
        public MyHolder(View view, MyItemClickListener itemClickListener){
            super(view);
            this.tv_pcno = view.findViewById(R.id.tv_pcno);
            this.tv_status = view.findViewById(R.id.tv_status);
            this.tv_call_sh = view.findViewById(R.id.tv_call_sh);
            this.tv_sh_name = view.findViewById(R.id.tv_sh_name);
            this.tv_dbh_num = view.findViewById(R.id.tv_dbh_num);
            this.tv_call_ywy = view.findViewById(R.id.tv_call_ywy);
            this.tv_ywy_name = view.findViewById(R.id.tv_ywy_name);
            this.tv_sjbh = view.findViewById(R.id.tv_sjbh);
            this.tv_sjbh_num = view.findViewById(R.id.tv_sjbh_num);
            this.tv_custom1 = view.findViewById(R.id.tv_custom1);
            this.tv_custom2 = view.findViewById(R.id.tv_custom2);
            this.tv_address = view.findViewById(R.id.tv_address);
            this.lin_custom = view.findViewById(R.id.lin_custom);
            this.lin_content = view.findViewById(R.id.lin_content);

            this.clickListener = itemClickListener;
            // Taps on the row go to onClick below; child views with their own click listeners
            // handle their own taps instead.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, and the third argument is always 0.
            clickListener.onItemClick(v,getLayoutPosition(),0);
        }
    }

    /**
     * Both callbacks get the adapter position, which the receiver maps back into its own copy of
     * the list.
     */
    public interface finishPcListener{
        void callSh(int position);
        void callYwy(int position);
    }

}

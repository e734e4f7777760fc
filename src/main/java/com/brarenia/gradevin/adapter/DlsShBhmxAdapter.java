/*
 * Lists the shop replenishment orders of a batch, building each row from an IcReplenishOrderInfo
 * and its replenish order. initProgress fills in the batch code, shop, salesman, planned and
 * actual quantities, and address. It then decides which status views, remark block and background
 * show, according to the order status string "1", "2" or "3". Row actions go out through the
 * finishPcListener set by the caller, each given the row position: unlocking, calling the shop and
 * calling the salesman. Tapping the address opens MapLocationActivity, and for status 2 tapping
 * tv_status opens DlsBhpcDetailShActivity directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.acts.dls.DlsBhpcDetailShActivity;
import com.brarenia.gradevin.amap.MapLocationActivity;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;

import java.util.List;

/**
 * 补货明细 门店
 */
public class DlsShBhmxAdapter extends ContantsAdapter{
    private List<IcReplenishOrderInfo> shopBeans;
    private Context context;
    private finishPcListener finishPcListener;

    public DlsShBhmxAdapter(Context context,List<IcReplenishOrderInfo> shopBeans){
        this.context = context;
        this.shopBeans = shopBeans;
    }

    /**
     * Callbacks for the row actions. callSh and callYwy receive the row position in their int
     * argument, not a phone number.
     */
    public interface finishPcListener{
        void jiechusuoding(int position);
        void chakan(int position);
        void callSh(int tel);
        void callYwy(int tel);
    }

    public com.brarenia.gradevin.adapter.DlsShBhmxAdapter.finishPcListener getFinishPcListener() {
        return finishPcListener;
    }

    public void setFinishPcListener(com.brarenia.gradevin.adapter.DlsShBhmxAdapter.finishPcListener finishPcListener) {
        this.finishPcListener = finishPcListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the data arrives.
        return shopBeans == null ? 0 : shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shbhmx_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is passed on so that the click handlers can report it back through
        // finishPcListener.
        initProgress((MyHolder) holder, shopBeans.get(position), position);
    }

    /**
     * Each status branch sets visibility and background explicitly because holders are recycled.
     * Without this, a row could keep the status views of the order it showed before.
     */
    public void initProgress(MyHolder holder, final IcReplenishOrderInfo bean, final int position){
        holder.tv_pcno.setText("批次号："+bean.getReplenishOrder().getBatchCode());
        holder.tv_sh_name.setText(bean.getReplenishOrder().getShopName());
        holder.tv_ywy_name.setText("业务员 "+bean.getReplenishOrder().getAgentOpName());
        holder.tv_dbh_num.setText(bean.getTotalPlanReplNum()+"");
        holder.tv_sjbh_num.setText(bean.getTotalRealReplNum()+"");
        // The detail address and the house number are joined with no separator.
        holder.tv_address.setText(bean.getReplenishOrder().getShopDetailAddr()+bean.getReplenishOrder().getShopHouseno());

        holder.tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop coordinate goes under the "longlat" extra that MapLocationActivity
                // receives.
                context.startActivity(new Intent(context, MapLocationActivity.class).
                        putExtra("longlat",bean.getReplenishOrder().getShopCoord()));
            }
        });

        // Status "1" shows the actual-quantity label and number and hides both status buttons.
        if(bean.getReplenishOrder().getStatus().equals("1")){
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_status2.setVisibility(View.GONE);
            holder.tv_sjbh.setVisibility(View.VISIBLE);
            holder.tv_sjbh_num.setVisibility(View.VISIBLE);

            // The remark block is hidden first and shown again only when a remark exists, which
            // also switches to the bg2 background.
            holder.lin_custom.setVisibility(View.GONE);
            if(bean.getReplenishOrder().getRemark() != null){
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg2);
                holder.lin_custom.setVisibility(View.VISIBLE);
                // The agent name is shown as operator only when the remark is exactly this
                // agent-ended text; any other remark credits the delivery person.
                if(bean.getReplenishOrder().getRemark().equals("代理商结束本次补货")){
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getAgentName());
                }else{
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getDeliveryName());
                }
                holder.tv_custom2.setText("备注："+bean.getReplenishOrder().getRemark());
            }else{
                holder.lin_custom.setVisibility(View.GONE);
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg);
            }

        }else if(bean.getReplenishOrder().getStatus().equals("2")){
            // tv_status2 没有
            if((bean.getTotalRealReplNum()+"").equals("0")){
                // In status "2" the detail button is offered only when some quantity was actually
                // replenished. The total is compared as text, so 0 hides the button and 4 shows
                // it.
                holder.tv_status.setVisibility(View.GONE);
            }else{
                holder.tv_status.setVisibility(View.VISIBLE);

                // The order id is sent to DlsBhpcDetailShActivity as a string extra under "id".
                holder.tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DlsBhpcDetailShActivity.class);
                        intent.putExtra("id",bean.getReplenishOrder().getId()+"");
                        context.startActivity(intent);
                    }
                });
            }
            holder.tv_status2.setVisibility(View.GONE);
            holder.tv_sjbh.setVisibility(View.VISIBLE);
            holder.tv_sjbh_num.setVisibility(View.VISIBLE);
            // Remarks are handled the same way as in status "1": any non-null remark, even an
            // empty one, shows the operator and remark block.
            if(bean.getReplenishOrder().getRemark() != null){
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg2);
                holder.lin_custom.setVisibility(View.VISIBLE);
                if(bean.getReplenishOrder().getRemark().equals("代理商结束本次补货")){
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getAgentName());
                }else{
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getDeliveryName());
                }
                holder.tv_custom2.setText("备注："+bean.getReplenishOrder().getRemark());
            }else {
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg);
                holder.lin_custom.setVisibility(View.GONE);
            }
        }else if(bean.getReplenishOrder().getStatus().equals("3")){
            // In status "3" the actual-quantity views are hidden and tv_status2 becomes the lock
            // control.
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_status2.setVisibility(View.VISIBLE);
            holder.tv_sjbh.setVisibility(View.GONE);
            holder.tv_sjbh_num.setVisibility(View.GONE);

            // Unlike the other two statuses, this one uses TextUtils.isEmpty, so an empty remark
            // is treated like a missing one.
            if(TextUtils.isEmpty(bean.getReplenishOrder().getRemark())){
                holder.lin_custom.setVisibility(View.GONE);
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg);
            }else{
                holder.lin_content.setBackgroundResource(R.mipmap.ic_shbhmx_bg2);
                holder.lin_custom.setVisibility(View.VISIBLE);
                if(bean.getReplenishOrder().getRemark().equals("代理商结束本次补货")){
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getAgentName());
                }else{
                    holder.tv_custom1.setText("操作人："+bean.getReplenishOrder().getDeliveryName());
                }
                holder.tv_custom2.setText("备注："+bean.getReplenishOrder().getRemark());
            }

            // A value of 0 shows "已解锁" with the finished style and clears the click handler. Any
            // other value offers "解除锁定", and a tap routes to jiechusuoding with the row position.
            if(bean.getShopIsLoskRepl().intValue()==0){
                // Clearing the listener matters because a recycled holder may still carry the
                // unlock handler from a locked row.
                holder.tv_status2.setOnClickListener(null);
                holder.tv_status2.setText("已解锁");
                holder.tv_status2.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
                holder.tv_status2.setTextColor(context.getResources().getColor(R.color.text_enable_true));
            }else{
                holder.tv_status2.setText("解除锁定");
                holder.tv_status2.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
                holder.tv_status2.setTextColor(context.getResources().getColor(R.color.text_enable_false));

                holder.tv_status2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the position is passed, so the caller has to resolve it against the
                        // list given to this adapter.
                        finishPcListener.jiechusuoding(position);
                    }
                });
            }
        }

        // Both call buttons are wired for every status and call finishPcListener at tap time, so a
        // listener must be set before the first tap.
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
     * Holds every view that initProgress touches. tv_call_sh and tv_call_ywy are ImageViews even
     * though their names start with tv.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        private TextView tv_pcno;
        private TextView tv_status;
        private TextView tv_status2;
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
        public MyHolder(View view) {
            super(view);
            tv_pcno = (TextView)view.findViewById(R.id.tv_pcno);
            tv_status = (TextView)view.findViewById(R.id.tv_status);
            tv_status2 = (TextView)view.findViewById(R.id.tv_status2);
            tv_call_sh = (ImageView)view.findViewById(R.id.tv_call_sh);
            tv_sh_name = (TextView)view.findViewById(R.id.tv_sh_name);
            tv_dbh_num = (TextView)view.findViewById(R.id.tv_dbh_num);
            tv_call_ywy = (ImageView)view.findViewById(R.id.tv_call_ywy);
            tv_ywy_name = (TextView)view.findViewById(R.id.tv_ywy_name);
            tv_sjbh = (TextView)view.findViewById(R.id.tv_sjbh);
            tv_sjbh_num	= (TextView)view.findViewById(R.id.tv_sjbh_num);
            tv_custom1	= (TextView)view.findViewById(R.id.tv_custom1);
            tv_custom2 = (TextView)view.findViewById(R.id.tv_custom2);
            tv_address = (TextView)view.findViewById(R.id.tv_address);
            lin_custom = (LinearLayout)view.findViewById(R.id.lin_custom);
            lin_content = (LinearLayout)view.findViewById(R.id.lin_content);
        }
    }
}

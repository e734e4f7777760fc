/*
 * Lists delivery staff (SysOp), showing the name and mobile number on each row next to a call
 * icon. Two callbacks are set from outside. The PhoneListener receives the bound position when the
 * call icon is tapped, and the MyItemClickListener receives taps on the whole row. clickListener
 * is handed to each holder when it is created, so setItemClickListener has to be called before
 * holders are made for them to get it.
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
import com.brarenia.gradevin.bean.SysOp;

import java.util.List;

// 配送员
public class DlsPsyAdapter extends ContantsAdapter{

    private PhoneListener listener;
    private MyItemClickListener clickListener;
    private Context mContext;
    private List<SysOp> mList;

    public DlsPsyAdapter(Context context,List<SysOp> list){
        this.mContext = context;
        this.mList = list;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PhoneListener getListener() {
        return listener;
    }

    public void setListener(PhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dls_psy_item,parent,false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((MyHolder)holder,mList.get(position),position);
    }

    private void bindData(MyHolder holder,SysOp queryAgentOpPageBean,final int position){
        // Names longer than five characters are cut to their first five plus "...". A
        // seven-character name "abcdefg" shows as "abcde...", and a name of five characters or
        // fewer shows unchanged.
        holder.tvName.setText(queryAgentOpPageBean.getOpName().length()<=5?queryAgentOpPageBean.getOpName():queryAgentOpPageBean.getOpName().substring(0,5)+"...");

        holder.tvPhone.setText(queryAgentOpPageBean.getMobileNo());

        // The listener is read at tap time, so setListener may come after binding but must come
        // before the first tap. The position passed is the one captured when this row was bound.
        holder.imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.call(position);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvName;
        private TextView tvPhone;
        private ImageView imgPhone;

        private MyItemClickListener clickListener;

        public MyHolder(View view, MyItemClickListener clickListener) {
            super(view);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tvPhone = (TextView)view.findViewById(R.id.tv_phone);
            imgPhone = (ImageView)view.findViewById(R.id.img_call);

            this.clickListener = clickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current position and a fixed 0 as the third argument.
            clickListener.onItemClick(view, getPosition(),0);
        }
    }

    /**
     * 点击电话接口
     */
    public interface PhoneListener {
        void call(int position);
    }
}

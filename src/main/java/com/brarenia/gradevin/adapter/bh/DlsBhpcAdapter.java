/*
 * Shows IcReplenishBatchGroup entries as rows from layout_bhpc_item, with the batch code, the
 * reformatted batch time, completed and total shop and item counts, and two animated progress
 * bars. initProgress, called from onBindViewHolder, scales the counts (shops times 30, items times
 * 10) to set each bar's maximum. It passes the scaled completed values to setAnimation and
 * setAnimation1, each of which owns one ValueAnimator stored on the holder and cancels the old one
 * before starting again. The batch status sets the finish button's look and decides whether a tap
 * reaches finishPcListener.finishPc, while the tv_fz button always calls fz. Row taps go to the
 * MyItemClickListener, which must be set before holders are created.
 */
package com.brarenia.gradevin.adapter.bh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.adapter.ContantsAdapter;
import com.brarenia.gradevin.adapter.MyItemClickListener;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.utils.DateUtils;
import com.brarenia.gradevin.utils.L;

import java.util.List;

public class DlsBhpcAdapter extends ContantsAdapter {
    private Context context;
    private List<IcReplenishBatchGroup> shopBeans;
    private MyItemClickListener clickListener;
    private finishPcListener finishPcListener;
    private AnimationListener listener;

    public AnimationListener getListener() { return listener; }

    public void setListener(AnimationListener listener) { this.listener = listener; }

    public finishPcListener getFinishPcListener() { return finishPcListener; }

    public void setFinishPcListener(com.brarenia.gradevin.adapter.bh.DlsBhpcAdapter.finishPcListener finishPcListener) { this.finishPcListener = finishPcListener; }

    public DlsBhpcAdapter(Context context, List<IcReplenishBatchGroup> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    /**
     * The listener is copied into each holder in onCreateViewHolder, so it must be set before the
     * list first lays out its rows.
     */
    public void setItemClickListener(MyItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return shopBeans == null ? 0 : shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhpc_item, parent,false);
        return new MyHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder viewHolder = (MyHolder) holder;
        final IcReplenishBatchGroup group = shopBeans.get(position);

        initProgress(viewHolder,group,position);
    }

    public void initProgress(final MyHolder holder,final IcReplenishBatchGroup group,final int position){
        holder.tv_pcno.setText(group.getBatch().getBatchCode());
        // Parses the batch time with pattern yyyyMMddHHmmss and shows it as yyyy-MM-dd HH:mm
        // through DateUtils.
        holder.tv_time.setText(DateUtils.formatToFormat(group.getBatch().getBatchTime(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        holder.tv_shnum.setText("/"+group.getTotalShopCount());
        holder.tv_spnum.setText("/"+group.getTotalItemCount());
        holder.tv_shnum_left.setText(group.getCompleteShopCount()+"");
        holder.tv_spnum_left.setText(group.getCompleteItemCount()+"");
        // Scaling keeps the filled ratio but gives the animator more integer steps, e.g. 4 shops
        // with 1 complete gives max 120 and target 30, a quarter full.
        holder.progress.setMax(group.getTotalShopCount()*30);
        holder.progresssp.setMax(group.getTotalItemCount()*10);
        setAnimation(holder,holder.progress,group.getCompleteShopCount()*30,group.getTotalShopCount()*30);
        setAnimation1(holder,holder.progresssp,group.getCompleteItemCount()*10,group.getTotalItemCount()*10);

        // A finished batch ("2" or "3") gets an empty click listener, which replaces any finish
        // handler left on a recycled row, so tapping it does nothing; other statuses leave the
        // button as last bound.
        if(group.getBatch().getStatus().equals("2")||group.getBatch().getStatus().equals("3")){
            holder.tv_finish.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
            holder.tv_finish.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_finish.setText("已结束");
            holder.tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else if(group.getBatch().getStatus().equals("1")){
            holder.tv_finish.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
            holder.tv_finish.setTextColor(context.getResources().getColor(R.color.mer_status_three));
            holder.tv_finish.setText("结束批次");
            holder.tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The position captured at bind time is what the receiver uses to pick the
                        // batch to finish.
                        finishPcListener.finishPc(position);
                }
            });
        }

        // fz is wired for every status, including finished batches.
        holder.tvFz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPcListener.fz(position);
            }
        });


    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_pcno;
        private TextView tv_time;
        private TextView tv_shnum;
        private TextView tv_spnum;
        private ProgressBar progress;
        private ProgressBar progresssp;
        private TextView tv_shnum_left;
        private TextView tv_spnum_left;
        private LinearLayout lin_content;
        private TextView tv_finish;
        private TextView tvFz;

        private MyItemClickListener clickListener;
        public MyHolder(View view, MyItemClickListener itemClickListener){
            super(view);
            this.tv_pcno = view.findViewById(R.id.tv_pcno);
            this.tv_time = view.findViewById(R.id.tv_time);
            this.tv_shnum = view.findViewById(R.id.tv_shnum);
            this.tv_spnum = view.findViewById(R.id.tv_spnum);
            this.progress = view.findViewById(R.id.progress);
            this.progresssp = view.findViewById(R.id.progress_sp);
            this.tv_shnum_left = view.findViewById(R.id.tv_shnum_left);
            this.tv_spnum_left = view.findViewById(R.id.tv_spnum_left);
            this.lin_content = view.findViewById(R.id.lin_content);
            this.tv_finish = view.findViewById(R.id.tv_finish);
            this.tvFz = view.findViewById(R.id.tv_fz);

            this.clickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        /**
         * Stored per holder so that rebinding a recycled row can cancel the animation still
         * writing to its bars before a new one starts.
         */
        ValueAnimator animator;
        ValueAnimator animatorSp;
        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view,getLayoutPosition(),0);
        }
    }
    public interface finishPcListener{
        void finishPc(int position);
        void fz(int position);
    }

    private void setAnimation(final MyHolder holder, final ProgressBar view, final int mProgressBar, int max){
        // Stops the previous animation on this holder, which may belong to a different row bound
        // earlier.
        if(holder.animator!=null){
            holder.animator.cancel();
        }
        // A zero target skips the animator and clears the bar directly, e.g. 0 completed shops
        // gives 0 times 30, which is 0.
        if(mProgressBar!=0) {
            // Counts from 0 up to the scaled target over 1000 ms, so the bar fills from empty on
            // every bind.
            holder.animator = ValueAnimator.ofInt(0, mProgressBar).setDuration(1000);
            holder.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // implement ongoing state change to render
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    L.e("progress====", ((int) valueAnimator.getAnimatedValue()) + "");
                    // The value is boxed because the animator was built with ofInt, so the cast to
                    // int is safe.
                    view.setProgress((int) valueAnimator.getAnimatedValue());
                    float x = view.getWidth();
                    L.e("width===", x + "");
                }

            });
            holder.animator.start();
            holder.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.animator.cancel();
                }
            });
        }else{
            // Resetting here keeps a recycled holder from showing the previous row's progress.
            view.setProgress(0);
        }
    }

    /**
     * Mirrors setAnimation for the item bar, using animatorSp so the two bars are cancelled and
     * restarted independently.
     */
    private void setAnimation1(final MyHolder holder, final ProgressBar view1, final int mProgressBar1, int max){
        if(holder.animatorSp!=null){
            holder.animatorSp.cancel();
        }
        if(mProgressBar1!=0) {
            holder.animatorSp = ValueAnimator.ofInt(0, mProgressBar1).setDuration(1000);
            holder.animatorSp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // implement ongoing state change to render
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    view1.setProgress((int) valueAnimator.getAnimatedValue());
                    float x = view1.getWidth();
                    L.e("width1111111===", x + "");
                }

            });
            holder.animatorSp.start();
            holder.animatorSp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.animatorSp.cancel();
                }
            });
        }else{
            // Clears the item bar for a zero target, for the same recycling reason as the shop
            // bar.
            view1.setProgress(0);
        }
    }

    public interface AnimationListener{
        void animationFinishedUp(boolean mFinishTransFormed);
        void animationFinishedDown(boolean bottom);
    }

}

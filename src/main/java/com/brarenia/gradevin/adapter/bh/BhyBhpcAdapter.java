/*
 * Binds replenishment batch groups into a RecyclerView list, one row per group. Each row shows the
 * batch code, the reformatted batch time, completed-versus-total shop and item counts, and two
 * progress bars that animate from zero to the completed amount. onCreateViewHolder inflates a row
 * and builds a MyHolder that sends whole-row taps to the item click listener. onBindViewHolder
 * hands the holder and its group to initProgress, which fills the text, sets the bar maxima and
 * starts both animations. Each holder keeps its own animators, so a recycled row cancels the
 * previous animation before a new one starts, and the row buttons report the bound position
 * through finishPcListener.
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

import java.util.List;

public class BhyBhpcAdapter extends ContantsAdapter {
    /**
     * Backing list read by position; when it is null getItemCount returns 0, so no row is ever
     * bound from it.
     */
    private List<IcReplenishBatchGroup> shopBeans;
    private Context context;
    /**
     * Passed into each holder when the holder is created, so it must be set before rows are first
     * created; holders made earlier keep whatever listener was set at that time.
     */
    private MyItemClickListener clickListener;
    /**
     * Receives the replenish and tv_fz button taps of every row; it is called without a null
     * check, so it must be set before any row button is tapped.
     */
    private finishPcListener finishPcListener;
    private AnimationListener listener;

    public AnimationListener getListener() {
        return listener;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public com.brarenia.gradevin.adapter.bh.BhyBhpcAdapter.finishPcListener getFinishPcListener() {
        return finishPcListener;
    }

    public void setFinishPcListener(com.brarenia.gradevin.adapter.bh.BhyBhpcAdapter.finishPcListener finishPcListener) {
        this.finishPcListener = finishPcListener;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list appear once the caller
     * notifies the adapter.
     */
    public BhyBhpcAdapter(Context context, List<IcReplenishBatchGroup> shopBeans){
        this.context = context;
        this.shopBeans = shopBeans;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return shopBeans == null ? 0 : shopBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bhpc_item, parent, false);
        MyHolder holder = new MyHolder(view, clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyHolder, whatever the view
        // type.
        initProgress((BhyBhpcAdapter.MyHolder) holder, shopBeans.get(position), position);
    }

    /**
     * Every view in the row is set on each call because a recycled holder still carries the
     * previous group's text, listeners and animators; group.getBatch() and its status must be
     * non-null, as both are dereferenced without checks.
     */
    public void initProgress(MyHolder holder, IcReplenishBatchGroup group, int position) {
        holder.tv_pcno.setText("批次号："+group.getBatch().getBatchCode());
        // Parses the batch time with the yyyyMMddHHmmss pattern and rewrites it as yyyy-MM-dd
        // HH:mm, which drops the seconds.
        holder.tv_time.setText(DateUtils.formatToFormat(group.getBatch().getBatchTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        holder.tv_shnum.setText("/"+group.getTotalShopCount());
        holder.tv_spnum.setText("/"+group.getTotalItemCount());
        holder.tv_shnum_left.setText(""+group.getCompleteShopCount());
        holder.tv_spnum_left.setText(""+group.getCompleteItemCount());
        // Maximum and progress are scaled by the same factor (30 for shops, 10 for items), so the
        // filled fraction is unchanged and the animator just passes through more integer steps;
        // e.g. 4 shops with 1 complete gives max 120 and an animation from 0 to 30, a quarter of
        // the bar.
        holder.progress.setMax(group.getTotalShopCount()*30);
        holder.progresssp.setMax(group.getTotalItemCount()*10);
        setAnimation(holder, holder.progress,group.getCompleteShopCount()*30,group.getTotalShopCount()*30);
        setAnimation1(holder, holder.progresssp,group.getCompleteItemCount()*10,group.getTotalItemCount()*10);

        // A status string of "2" or "3" shows the grey ended label; any other status shows the
        // replenish button.
        if (group.getBatch().getStatus().equals("2")||group.getBatch().getStatus().equals("3")){
            holder.tv_finish.setBackgroundResource(R.drawable.shape_bhpc_status_hasfinished);
            holder.tv_finish.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_finish.setText("已结束");
            // A do-nothing listener replaces whatever the recycled holder's button had, so tapping
            // an ended batch cannot fire the previous row's replenish callback.
            holder.tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else {
            holder.tv_finish.setVisibility(View.VISIBLE);
            holder.tv_finish.setTextColor(context.getResources().getColor(R.color.text_enable_false));
            holder.tv_finish.setBackgroundResource(R.drawable.shape_bhpc_status_finish);
            holder.tv_finish.setText("补 货");
            holder.tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not the holder's
                    // current adapter position.
                    finishPcListener.bh(position);
                }
            });
        }

        // Set outside the status branches, so this button reports its position whether or not the
        // batch has ended.
        holder.tvFz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPcListener.fz(position);
            }
        });
    }

    //补货结束监听
    public interface finishPcListener{
        void bh(int pos);
        void fz(int pos);
    }

    /**
     * Caches one row's views and its two animators, one per progress bar, and listens for taps on
     * the whole row view.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ValueAnimator animator;
        ValueAnimator animatorSp;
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

        public MyHolder(View view,  MyItemClickListener itemClickListener) {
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

        @Override
        public void onClick(View view) {
            // Uses the layout position at the moment of the tap and always passes 0 as the third
            // argument.
            clickListener.onItemClick(view, this.getLayoutPosition(), 0);
        }
    }

    /**
     * Animates the bar from 0 to progressValue over 1000 ms. Any animator already on the holder is
     * cancelled first so two animators never write to the same recycled bar, and a value of 0 sets
     * the bar to 0 directly without creating an animator.
     */
    private void setAnimation(MyHolder holder, final ProgressBar view, int progressValue, int max) {
        if (holder.animator != null) {
            holder.animator.cancel();
        }
        if (progressValue != 0) {
            //设置ProgressBar的动画（从0~当前进度）
            holder.animator = ValueAnimator.ofInt(0, progressValue).setDuration(1000);
            // Each frame writes the animated integer straight into the bar, so the bar's maximum
            // must already be set before start, as initProgress does.
            holder.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    //获取当前百分比进度
                    view.setProgress((Integer) valueAnimator.getAnimatedValue());
                    //获取进度条的宽度
                    float progressStripWidth = view.getWidth();

                }
            });
            //开始动画
            holder.animator.start();
            holder.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.animator.cancel();
                }
            });
        } else {
            view.setProgress(0);
        }


    }

    /**
     * Same steps as setAnimation for the item-count bar, using the holder's separate animatorSp so
     * the two bars never cancel each other.
     */
    private void setAnimation1(MyHolder holder, final ProgressBar progressSp, int progressSpValue, int max) {
        if (holder.animatorSp != null) {
            holder.animatorSp.cancel();
        }
        if (progressSpValue != 0) {
            //设置ProgressBar的动画（从0~当前进度）
            holder.animatorSp = ValueAnimator.ofInt(0, progressSpValue).setDuration(1000);
            holder.animatorSp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    //获取当前百分比进度
                    progressSp.setProgress((Integer) valueAnimator.getAnimatedValue());
                    //获取进度条的宽度
                    float progressStripWidth = progressSp.getWidth();

                }
            });
            //开始动画
            holder.animatorSp.start();
            holder.animatorSp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.animatorSp.cancel();
                }
            });
        } else {
            progressSp.setProgress(0);
        }
    }

    public interface AnimationListener{
        void animationFinishedUp(boolean fi);
        void animationFinishedDown(boolean fi);
    }

}

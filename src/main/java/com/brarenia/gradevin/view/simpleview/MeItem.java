/*
 * Row view that inflates its layout into itself and exposes a left icon, a left label and a right
 * label. initView, which every constructor calls, looks the three views up once, and the setters
 * write straight through to them. The fields are public, so callers may also change the views
 * directly.
 */
package com.brarenia.gradevin.view.simpleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.gradevin.R;

public class MeItem extends RelativeLayout {
    public ImageView imgLeft;
    public TextView tvLeft,tvRight;
    public MeItem(Context context) {
        super(context);
        initView(context);
    }

    public MeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.item_mefragment, this);
        imgLeft = findViewById(R.id.img);
        tvLeft = findViewById(R.id.tv);
        tvRight = findViewById(R.id.tv_right);
    }
    public void setTextLeft(String text){
        tvLeft.setText(text);
    }
    public void setTextRight(String text){
        tvRight.setText(text);
    }
    public void setLeftImageResource(int resId){
        imgLeft.setImageResource(resId);
    }
}

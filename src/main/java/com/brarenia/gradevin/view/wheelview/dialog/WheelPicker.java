/*
 * Base dialog for the wheel pickers. It inflates one layout holding two RecyclerWheelPicker wheels
 * with their unit labels, sets how many rows the wheels show, wires the cancel and confirm
 * buttons, and then lets the subclass fill the wheels through initWheels. Confirm asks the
 * subclass for getResult, closes the dialog and passes a non-null result to the listener along
 * with the fragment's tag. onStart sizes the window to full width at the chosen gravity.
 */
package com.brarenia.gradevin.view.wheelview.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.view.wheelview.widget.RecyclerWheelPicker;

/**
 * 滚轮选择对话框：the wheels of SingleWheelPicker / DoubleWheelPicker with "取消" and "确定"; "确定"
 * hands the current values to the OnPickerListener with this dialog's tag, then closes.
 */
public abstract class WheelPicker extends DialogFragment {
    /**
     * Read only in onStart, so a change takes effect only if made before the dialog starts.
     */
    protected int gravity = Gravity.BOTTOM;
    /**
     * Read once in onCreateView: true gives each wheel 5 rows, false only the current row, so it
     * must be set before the view is created.
     */
    protected boolean showAllItem = true;
    protected String cancelText = "取消";
    protected OnPickerListener pickerListener;

    protected RecyclerWheelPicker wheelFirst;
    protected RecyclerWheelPicker wheelSecond;
    protected TextView tvUnitFirst;
    protected TextView tvUnitSecond;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built; STYLE_NO_TITLE drops the title bar
        // above the layout.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wheel_picker, container, false);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        wheelFirst = (RecyclerWheelPicker) view.findViewById(R.id.wheel_first);
        wheelSecond = (RecyclerWheelPicker) view.findViewById(R.id.wheel_second);
        tvUnitFirst = (TextView) view.findViewById(R.id.tv_unit_first);
        tvUnitSecond = (TextView) view.findViewById(R.id.tv_unit_second);
        int visible = showAllItem ? 5 : 1;
        wheelFirst.setVisibleCount(visible);
        wheelSecond.setVisibleCount(visible);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is read before dismiss, while the wheels still hold their positions;
                // a null result or no listener ends with the dialog closed and no callback.
                String[] result = getResult();
                dismiss();
                if (result != null && pickerListener != null) {
                    pickerListener.onPickResult(getTag(), result);
                }
            }
        });
        // Runs after every wheel and label field is assigned and the visible count is set, so
        // subclasses can fill them here.
        initWheels();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists once the dialog is starting, so gravity and size are set
        // here rather than in onCreateView; width fills the screen and height wraps the wheels.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Fills the wheels.
     */
    protected abstract void initWheels();

    /**
     * The values handed to the listener, or null when there is nothing to pick.
     */
    protected abstract String[] getResult();

    public interface OnPickerListener {
        void onPickResult(String tag, String... result);
    }
}

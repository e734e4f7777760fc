// Stand-in for org.feezu.liuli.timeselector.TimeSelector of liuli timeselector 1.1.x (not served).
// A bottom dialog with year/month/day (and hour/minute in MODE.YMDHM) NumberPickers limited to the start
// and end times given ("yyyy-MM-dd HH:mm"; a longer text such as "yyyy-MM-dd HH:mm:ss" is read by its
// prefix), first set to the start. "确定" hands the picked time, formatted "yyyy-MM-dd HH:mm" also in
// MODE.YMD, to ResultHandler.handle and closes; "取消" closes. The views are built at construction, so
// setMode/setIsLoop/setTitle act on the dialog also after show(), as every screen calls them.
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD,
        YMDHM
    }

    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private boolean isLoop = true;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvCancel = barText("取消");
        tvTitle = barText("选择时间");
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvSelect = barText("确定");
        bar.addView(tvCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvSelect);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = picker(pickers);
        monthPicker = picker(pickers);
        dayPicker = picker(pickers);
        hourPicker = picker(pickers);
        minutePicker = picker(pickers);
        root.addView(pickers);

        yearPicker.setMinValue(startCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(Math.max(endCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.YEAR)));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        hourPicker.setOnValueChangedListener(onChange);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                        hourPicker.getValue(), minutePicker.getValue());
                handler.handle(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(selected.getTime()));
                dialog.dismiss();
            }
        });
    }

    public void show() {
        if (!startCalendar.before(endCalendar)) {
            Toast.makeText(context, "开始时间须早于结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        yearPicker.setValue(startCalendar.get(Calendar.YEAR));
        monthPicker.setMaxValue(12);
        monthPicker.setValue(startCalendar.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(startCalendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setMaxValue(23);
        hourPicker.setValue(startCalendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setMaxValue(59);
        minutePicker.setValue(startCalendar.get(Calendar.MINUTE));
        updateRanges();
        dialog.show();
    }

    public void setMode(MODE mode) {
        int visibility = mode == MODE.YMDHM ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        applyLoop();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT_STR + ": " + date, e);
        }
        return calendar;
    }

    /** Limits each picker to what lies between start and end given the fields before it. */
    private void updateRanges() {
        int sY = startCalendar.get(Calendar.YEAR), eY = endCalendar.get(Calendar.YEAR);
        int sM = startCalendar.get(Calendar.MONTH) + 1, eM = endCalendar.get(Calendar.MONTH) + 1;
        int sD = startCalendar.get(Calendar.DAY_OF_MONTH), eD = endCalendar.get(Calendar.DAY_OF_MONTH);
        int sH = startCalendar.get(Calendar.HOUR_OF_DAY), eH = endCalendar.get(Calendar.HOUR_OF_DAY);
        int sMin = startCalendar.get(Calendar.MINUTE), eMin = endCalendar.get(Calendar.MINUTE);

        int y = yearPicker.getValue();
        boolean atStart = y == sY;
        boolean atEnd = y == eY;
        setRange(monthPicker, atStart ? sM : 1, atEnd ? eM : 12);

        int m = monthPicker.getValue();
        atStart = atStart && m == sM;
        atEnd = atEnd && m == eM;
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(y, m - 1, 1);
        setRange(dayPicker, atStart ? sD : 1, atEnd ? eD : month.getActualMaximum(Calendar.DAY_OF_MONTH));

        int d = dayPicker.getValue();
        atStart = atStart && d == sD;
        atEnd = atEnd && d == eD;
        setRange(hourPicker, atStart ? sH : 0, atEnd ? eH : 23);

        int h = hourPicker.getValue();
        atStart = atStart && h == sH;
        atEnd = atEnd && h == eH;
        setRange(minutePicker, atStart ? sMin : 0, atEnd ? eMin : 59);
        applyLoop();
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /** NumberPicker resets wrapping whenever its range changes, so this runs after each change. */
    private void applyLoop() {
        yearPicker.setWrapSelectorWheel(isLoop);
        monthPicker.setWrapSelectorWheel(isLoop);
        dayPicker.setWrapSelectorWheel(isLoop);
        hourPicker.setWrapSelectorWheel(isLoop);
        minutePicker.setWrapSelectorWheel(isLoop);
    }

    private TextView barText(String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setText(text);
        return tv;
    }

    private NumberPicker picker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}

/*
 * Year-and-month picker dialog anchored at the bottom of the screen. The constructor parses both
 * bounds and inflates and wires the views. show() then sets the year range, preselects the start
 * month and calls updateMonthRange to narrow the months to the chosen year. Every year change runs
 * updateMonthRange again, and setIsLoop reapplies wrapping at any time. "确定" turns the two values
 * into the first day of that month at 00:00.
 */
package com.brarenia.gradevin.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarenia.gradevin.R;

import org.feezu.liuli.timeselector.TimeSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年月选择：two wheels (year, month) between the start and end times ("yyyy-MM-dd HH:mm", a longer
 * text is read by its prefix), first set to the start. "确定" hands the month to the handler as
 * "yyyy-MM-01 00:00", the same form as TimeSelector, and closes. The views exist from construction,
 * so setMode/setIsLoop/setTitle work after show().
 */
public class TimeSelectorDouble {

    public enum MODE {
        YM
    }

    /**
     * Used both to parse the bounds and to format the result.
     */
    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private MODE mode = MODE.YM;
    private boolean isLoop = true;

    public TimeSelectorDouble(Context context, final TimeSelector.ResultHandler resultHandler, String startDate, String endDate) {
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_selector_double, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSelect = (TextView) view.findViewById(R.id.tv_select);
        yearPicker = (NumberPicker) view.findViewById(R.id.np_year);
        monthPicker = (NumberPicker) view.findViewById(R.id.np_month);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Months display with two digits: 3 shows as "03".
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        monthPicker.setFormatter(twoDigits);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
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
                // clear() zeroes every field, so seconds and milliseconds from the current time
                // cannot leak into the result.
                selected.clear();
                // Calendar months are 0-based, hence the minus 1: year 2020 with month 3 gives
                // "2020-03-01 00:00".
                selected.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1, 0, 0);
                resultHandler.handle(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(selected.getTime()));
                dialog.dismiss();
            }
        });
    }

    public void show() {
        yearPicker.setMinValue(startCalendar.get(Calendar.YEAR));
        // Keeps the year range non-empty when the end year lies before the start year.
        yearPicker.setMaxValue(Math.max(endCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.YEAR)));
        yearPicker.setValue(startCalendar.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The start month is preselected here and then clamped by updateMonthRange.
        monthPicker.setValue(startCalendar.get(Calendar.MONTH) + 1);
        updateMonthRange();
        dialog.show();
    }

    public void setMode(MODE mode) {
        this.mode = mode;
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
            // A malformed bound fails at construction rather than when show() is called.
            throw new IllegalArgumentException("not " + FORMAT_STR + ": " + date, e);
        }
        return calendar;
    }

    /**
     * Limits the months to those between start and end in the chosen year.
     */
    private void updateMonthRange() {
        int year = yearPicker.getValue();
        // With start 2019-05 and end 2021-03, 2019 allows months 5 to 12, 2020 allows 1 to 12, and
        // 2021 allows 1 to 3.
        int min = year == startCalendar.get(Calendar.YEAR) ? startCalendar.get(Calendar.MONTH) + 1 : 1;
        int max = year == endCalendar.get(Calendar.YEAR) ? endCalendar.get(Calendar.MONTH) + 1 : 12;
        // Keeps max at least min when the end month precedes the start month within one year.
        max = Math.max(min, max);
        int value = monthPicker.getValue();
        // The bounds are widened to 1 first so the new max is never set below the old min; going
        // from 5..12 to 1..3, setting max 3 while min is still 5 would invert the range.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(max);
        monthPicker.setMinValue(min);
        // The previous month is clamped into the new range: 11 moved into 1..3 becomes 3.
        monthPicker.setValue(Math.max(min, Math.min(max, value)));
        applyLoop();
    }

    /**
     * NumberPicker resets wrapping when its range changes, so this runs after each change.
     */
    private void applyLoop() {
        yearPicker.setWrapSelectorWheel(isLoop);
        monthPicker.setWrapSelectorWheel(isLoop);
    }
}

/*
 * Two-level picker configured through Builder. initWheels reads the raw JSON list, fills the first
 * wheel and preselects the default rows, falling back to 0 when a default is missing. It then
 * fills the second wheel from that first row's items. Each change on the first wheel swaps in the
 * items of the newly selected row. getResult reads the current row of each wheel.
 */
package com.brarenia.gradevin.view.wheelview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.view.wheelview.bean.Data;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;
import com.brarenia.gradevin.view.wheelview.widget.RecyclerWheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 双列滚轮。The rows come from a raw JSON resource holding a list of Data, each with its second-wheel
 * rows in items (e.g. R.raw.picker_location: "A".."Z", each with "1".."50"). The result is
 * {first wheel data, second wheel data}.
 */
public class DoubleWheelPicker extends WheelPicker {
    private int resource;
    private String defFirst;
    private String defSecond;
    private String unitFirst;
    private String unitSecond;
    private List<Data> datas = new ArrayList<>();

    public static Builder instance() {
        return new Builder();
    }

    @Override
    protected void initWheels() {
        // readResource throws IllegalStateException when the resource is missing or is not a JSON
        // list, so setResource must have been called.
        datas = readResource();
        showUnit(tvUnitFirst, unitFirst);
        showUnit(tvUnitSecond, unitSecond);
        wheelFirst.setData(datas);
        // For example, "C" in "A".."Z" gives 2 and a default second value of "7" in "1".."50"
        // gives 6. An unknown or null default gives 0.
        int first = indexOf(datas, defFirst);
        wheelFirst.setCurrentPosition(first);
        List<Data> seconds = itemsAt(first);
        wheelSecond.setData(seconds);
        wheelSecond.setCurrentPosition(indexOf(seconds, defSecond));
        wheelFirst.setOnWheelChangeListener(new RecyclerWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelChanged(RecyclerWheelPicker picker, int position) {
                // Looks up items in datas, the list read above, so the second wheel always follows
                // the first wheel's row.
                wheelSecond.setData(itemsAt(position));
            }
        });
    }

    @Override
    protected String[] getResult() {
        Data first = wheelFirst.getCurrentData();
        Data second = wheelSecond.getCurrentData();
        // Null when a wheel has no current row, e.g. when the chosen first row has no items and
        // the second wheel is empty.
        if (first == null || second == null) {
            return null;
        }
        return new String[]{first.data, second.data};
    }

    private List<Data> readResource() {
        try (Reader reader = new InputStreamReader(getResources().openRawResource(resource), "UTF-8")) {
            List<Data> list = new Gson().fromJson(reader, new TypeToken<List<Data>>() {
            }.getType());
            // Gson gives null for an empty resource or a JSON null; this becomes an empty list.
            return list == null ? new ArrayList<Data>() : list;
        } catch (Exception e) {
            throw new IllegalStateException("picker resource " + resource + " is not a JSON list of Data", e);
        }
    }

    private List<Data> itemsAt(int position) {
        // An out-of-range position or a row without items gives an empty list, so wheelSecond is
        // never handed null.
        if (position < 0 || position >= datas.size() || datas.get(position).items == null) {
            return new ArrayList<>();
        }
        return datas.get(position).items;
    }

    private static int indexOf(List<Data> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            // Rows whose data is null never match, and a null value never matches any row.
            if (list.get(i).data != null && list.get(i).data.equals(value)) {
                return i;
            }
        }
        return 0;
    }

    private static void showUnit(TextView tvUnit, String unit) {
        tvUnit.setText(unit);
        // A null or empty unit hides its label.
        tvUnit.setVisibility(TextUtils.isEmpty(unit) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        /**
         * Every setter writes into this single instance, so each build() returns the same picker.
         */
        private final DoubleWheelPicker picker = new DoubleWheelPicker();

        public Builder setGravity(int gravity) {
            picker.gravity = gravity;
            return this;
        }

        public Builder setDefValues(String first, String second) {
            picker.defFirst = first;
            picker.defSecond = second;
            return this;
        }

        public Builder setUnits(String first, String second) {
            picker.unitFirst = first;
            picker.unitSecond = second;
            return this;
        }

        public Builder showAllItem(boolean showAllItem) {
            picker.showAllItem = showAllItem;
            return this;
        }

        public Builder setResource(int rawRes) {
            picker.resource = rawRes;
            return this;
        }

        public Builder setPickerListener(OnPickerListener listener) {
            picker.pickerListener = listener;
            return this;
        }

        public DoubleWheelPicker build() {
            return picker;
        }
    }
}

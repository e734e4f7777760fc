/*
 * Single-column picker built through Builder. initWheels hides the second wheel and both unit
 * labels and loads datas into the first wheel. getResult returns the current row's text and id.
 * datas comes from setIntentArray or setList, and whichever is called last wins.
 */
package com.brarenia.gradevin.view.wheelview;

import android.view.View;

import com.brarenia.gradevin.view.wheelview.bean.Data;
import com.brarenia.gradevin.view.wheelview.dialog.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮。From numbers (setIntentArray) the result is {"the number", "the number"}; from Data
 * (setList) it is {data, String.valueOf(id)}.
 */
public class SingleWheelPicker extends WheelPicker {
    private List<Data> datas = new ArrayList<>();

    public static Builder instance() {
        return new Builder();
    }

    @Override
    protected void initWheels() {
        wheelSecond.setVisibility(View.GONE);
        tvUnitFirst.setVisibility(View.GONE);
        tvUnitSecond.setVisibility(View.GONE);
        wheelFirst.setData(datas);
    }

    @Override
    protected String[] getResult() {
        Data data = wheelFirst.getCurrentData();
        if (data == null) {
            return null;
        }
        return new String[]{data.data, String.valueOf(data.id)};
    }

    public static class Builder {
        private final SingleWheelPicker picker = new SingleWheelPicker();

        public Builder setGravity(int gravity) {
            picker.gravity = gravity;
            return this;
        }

        public Builder showAllItem(boolean showAllItem) {
            picker.showAllItem = showAllItem;
            return this;
        }

        public Builder setPickerListener(OnPickerListener listener) {
            picker.pickerListener = listener;
            return this;
        }

        /**
         * Each number becomes one row whose id and text are the same value: {1, 2, 3} gives rows
         * "1", "2" and "3".
         */
        public Builder setIntentArray(Integer[] array) {
            List<Data> list = new ArrayList<>();
            for (Integer value : array) {
                Data data = new Data();
                data.id = value;
                data.data = String.valueOf(value);
                list.add(data);
            }
            picker.datas = list;
            return this;
        }

        public Builder setList(List<Data> list) {
            // Copied, so later changes to the caller's list do not reach the picker, though the
            // Data objects themselves are shared.
            picker.datas = new ArrayList<>(list);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            picker.cancelText = cancelText;
            return this;
        }

        public SingleWheelPicker build() {
            return picker;
        }
    }
}

package com.brarenia.gradevin.view.simpleview;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * 银行卡号每 4 位加一个空格，如 6222 0212 3456 7890。Callers strip the spaces before sending.
 */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        // A number field drops the spaces it is given, so it is told to accept them (number keyboard kept).
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        if (cursor < 0) {
            cursor = text.length();
        }
        // Counts the digits in front of the cursor, to put it back after the same digit.
        int digitsBefore = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                digitsBefore++;
            }
        }
        String digits = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
            if (i + 1 == digitsBefore) {
                newCursor = formatted.length();
            }
        }
        if (formatted.toString().equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        editText.setSelection(Math.min(newCursor, editText.getText().length()));
    }
}

// Stand-in for the GridPasswordView library (com.jungly.gridpasswordview): only the members this app calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A plain EditText child (digits, hidden, at most 6) stands for the grid of cells.
 */
public class GridPasswordView extends LinearLayout {

    /**
     * Fixed at six, where the library reads the length from its gpvPasswordLength attribute.
     */
    private static final int PASSWORD_LENGTH = 6;

    private EditText mInput;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPasswordChangedListener(final OnPasswordChangedListener listener) {
        // Each call adds one more watcher, so earlier listeners keep getting calls, where the
        // library keeps only the last listener set.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(s.toString());
                if (s.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(s.toString());
                }
            }
        });
    }

    public interface OnPasswordChangedListener {

        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}

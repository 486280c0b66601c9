package com.mivinex.constellation.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.mivinex.constellation.R;

/**
 * 滚轮选择器，显示的内容在布局里用 npv_DisplayedValues 给出
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangedListener {
        void onValueChanged(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        CharSequence[] values = a.getTextArray(R.styleable.NumberPickerView_npv_DisplayedValues);
        a.recycle();
        if (values != null) {
            String[] displayedValues = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                displayedValues[i] = values[i].toString();
            }
            setDisplayedValues(displayedValues);
            setMaxValue(displayedValues.length - 1);
        }
        setWrapSelectorWheel(false);
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChanged(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /**
     * The displayed value now selected.
     */
    public String getContentByCurrValue() {
        return getDisplayedValues()[getValue() - getMinValue()];
    }
}

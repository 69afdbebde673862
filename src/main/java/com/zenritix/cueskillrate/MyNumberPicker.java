/*
 * A number picker whose text field is drawn in black at 44 sp. The styling is applied inside both
 * addView overloads, so it reaches the text field whenever the picker adds it as a child.
 */
package com.zenritix.cueskillrate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class MyNumberPicker extends NumberPicker {
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        // Only EditText children are restyled; the picker's other children keep their default
        // look.
        if (child instanceof EditText)
        {
            ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
            ((EditText) child).setTextColor(Color.BLACK);
        }
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params)
    {
        super.addView(child, params);
        if (child instanceof EditText)
        {
            ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
            ((EditText) child).setTextColor(Color.BLACK);
        }
    }

    public MyNumberPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}

/*
 * onFinishInflate inserts an hours picker (maximum 23) before the inflated children and a minutes
 * picker (maximum 59) after them, so the layout's ":" stays between the two. setValue and getValue
 * convert between the two pickers and milliseconds. The pickers exist only after inflation, so
 * neither method can be called earlier.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Hours and minutes pickers around the ":" child of the layout; the value is a time of day in ms.
 */
public class InputTimeView extends LinearLayout {
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hourPicker = createPicker(23, 0);
        // getChildCount is read after the hours picker was added, so the minutes picker goes after
        // every other child.
        minutePicker = createPicker(59, getChildCount());
    }

    private NumberPicker createPicker(int max, int index) {
        NumberPicker picker = new NumberPicker(getContext(), null);
        picker.setMaxValue(max);
        picker.setFormat("%02d");
        addView(picker, index);
        return picker;
    }

    public void setValue(long timeMs) {
        // Example: 34,200,000 ms is 570 minutes, so hours 9 and minutes 30. The % 24 folds values
        // of a day or more, so 25 hours shows as 1.
        long minutes = timeMs / 60000;
        hourPicker.setValue((int) (minutes / 60 % 24));
        minutePicker.setValue((int) (minutes % 60));
    }

    public long getValue() {
        // The inverse of setValue: 9 hours and 30 minutes give (540 + 30) * 60000 = 34,200,000.
        // The long literals keep the product out of int overflow.
        return (hourPicker.getValue() * 60L + minutePicker.getValue()) * 60000L;
    }
}

/*
 * Builds a row of three text views (minus, value, plus); the outer two step the stored value by
 * one through setValue, which wraps it into minValue..maxValue and redraws it with the format
 * pattern, and setMinValue, setMaxValue and setFormat each re-run setValue on the current value.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A value between min and max, changed with "-" and "+"; it wraps around at both ends.
 */
public class NumberPicker extends LinearLayout {
    private final TextView valueTextView;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String format = "%d";

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(createButton("-", -1));
        // Step 0 gives a text view with no click listener, so the middle one only displays the
        // value.
        valueTextView = createButton("", 0);
        valueTextView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.indent_large) * 2);
        addView(valueTextView);
        addView(createButton("+", 1));
    }

    private TextView createButton(String text, int step) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(22);
        textView.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.indent_medium) / 2;
        textView.setPadding(padding, padding, padding, padding);
        // The colour is picked from day or night mode once, when the view is built.
        ColorUtil.getInstance().setTextColor(textView, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.toolbar_icon_color_n);
        if (step != 0) {
            textView.setOnClickListener(v -> setValue(value + step));
        }
        return textView;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    /** String.format pattern of the shown value, e.g. "%02d". */
    public void setFormat(String format) {
        this.format = format;
        setValue(value);
    }

    /**
     * A value out of range wraps to the opposite bound, not by the overshoot: with 1..31, 0
     * becomes 31, and both 32 and 40 become 1.
     */
    public void setValue(int value) {
        if (value < minValue) {
            value = maxValue;
        } else if (value > maxValue) {
            value = minValue;
        }
        this.value = value;
        // Formatting uses Locale.FRENCH rather than the device locale.
        valueTextView.setText(String.format(Locale.FRENCH, format, value));
    }

    public int getValue() {
        return value;
    }
}

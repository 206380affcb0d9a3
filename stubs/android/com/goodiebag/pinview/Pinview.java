package com.goodiebag.pinview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for Pinview of the goodiebag pinview library (not served here): one text field the
 * pin is typed into.
 */
public class Pinview extends AppCompatEditText {

    public Pinview(Context context) {
        super(context);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pin typed so far. */
    public String getValue() {
        return getText().toString();
    }

    public void setValue(String value) {
        setText(value);
    }
}

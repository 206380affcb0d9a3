package com.chootdev.typefaced;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for TypeFacedTextView of the com.chootdev typefaced library (not served here): a plain
 * text view without the custom font.
 */
public class TypeFacedTextView extends AppCompatTextView {

    public TypeFacedTextView(Context context) {
        super(context);
    }

    public TypeFacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

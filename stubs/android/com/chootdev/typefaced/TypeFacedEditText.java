package com.chootdev.typefaced;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for TypeFacedEditText of the com.chootdev typefaced library (not served here): a plain
 * edit text without the custom font.
 */
public class TypeFacedEditText extends AppCompatEditText {

    public TypeFacedEditText(Context context) {
        super(context);
    }

    public TypeFacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

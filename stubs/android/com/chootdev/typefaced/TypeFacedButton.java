package com.chootdev.typefaced;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for TypeFacedButton of the com.chootdev typefaced library (not served here): a plain
 * button without the custom font.
 */
public class TypeFacedButton extends AppCompatButton {

    public TypeFacedButton(Context context) {
        super(context);
    }

    public TypeFacedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

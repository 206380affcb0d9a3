package nl.dionsegijn.steppertouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for StepperTouch of the dionsegijn StepperTouch library (not served here): a row of a
 * "-" control (child 0), the count (child 1) and a "+" control (child 2). Tapping "-" or "+"
 * steps the count, never below the min value, and calls every step callback.
 */
public class StepperTouch extends LinearLayout {

    private final TextView countView;
    private final List<OnStepCallback> callbacks = new ArrayList<>();
    private int count;
    private int minValue;

    public StepperTouch(Context context) {
        this(context, null);
    }

    public StepperTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = control(context, "-");
        countView = control(context, "0");
        TextView plus = control(context, "+");
        minus.setOnClickListener(v -> step(false));
        plus.setOnClickListener(v -> step(true));
        addView(minus);
        addView(countView);
        addView(plus);
    }

    private static TextView control(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 8, 24, 8);
        return view;
    }

    /** Moves the count one up or down (not below the min value) and tells the callbacks. */
    private void step(boolean positive) {
        if (!positive && count <= minValue) {
            return;
        }
        setCount(positive ? count + 1 : count - 1);
        for (OnStepCallback callback : callbacks) {
            callback.onStep(count, positive);
        }
    }

    /** Shows the given count; no callback is called. */
    public void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /** The side taps of the real view are not modelled: the "-" and "+" controls always step. */
    public void setSideTapEnabled(boolean enabled) {
    }

    public void addStepCallback(OnStepCallback callback) {
        callbacks.add(callback);
    }
}

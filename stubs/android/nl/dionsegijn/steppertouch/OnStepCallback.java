package nl.dionsegijn.steppertouch;

/**
 * Stand-in for OnStepCallback of the dionsegijn StepperTouch library (not served here).
 */
public interface OnStepCallback {

    /** Called after each step with the new value; positive is true for a step up. */
    void onStep(int value, boolean positive);
}

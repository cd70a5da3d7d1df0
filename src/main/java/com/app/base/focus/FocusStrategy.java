package com.app.base.focus;

/**
 * Strategies a FocusEffect can take. Any other value only scales.
 */
public class FocusStrategy {

    /** Scale the focused view and draw a border over it. */
    public static final int STRATEGY_SCALE_AND_BORDER = 1;
}

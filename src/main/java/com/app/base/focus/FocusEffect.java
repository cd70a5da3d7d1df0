package com.app.base.focus;

import com.evdevo.tvhome.animation.BorderView;

/**
 * How one view looks while it has focus: its scale and, for STRATEGY_SCALE_AND_BORDER, a border.
 */
public class FocusEffect {
    public int strategy;
    public BorderView.BorderConfig borderConfig;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setBorderConfig(BorderView.BorderConfig borderConfig) {
        this.borderConfig = borderConfig;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}

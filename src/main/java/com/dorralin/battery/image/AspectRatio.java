/*
 * Immutable width and height ints, returned unchanged as x and y ratio; no reduction or zero
 * check.
 */
package com.dorralin.battery.image;

/**
 * A width-to-height proportion.
 */
public class AspectRatio {
    private final int xRatio;
    private final int yRatio;

    public AspectRatio(int width, int height) {
        this.xRatio = width;
        this.yRatio = height;
    }

    public int getXRatio() {
        return xRatio;
    }

    public int getYRatio() {
        return yRatio;
    }
}

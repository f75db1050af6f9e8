/*
 * Holds a shimmer's base colour, highlight colour and sweep duration in milliseconds, and builds
 * copies of them. WastorShimmerFrameLayout reads the colours at each draw and the duration each
 * time its animator starts.
 */
package com.torlarex.wparty.widget.shimmer;

import android.graphics.Color;

/**
 * Colours of a shimmer: the text keeps the base colour and a highlight band sweeps across it.
 */
public class ShimmerConfig {
    public int baseColor = Color.WHITE;
    public int highlightColor = Color.WHITE;
    public long duration = 1500L;

    public static class ColorBuilder {
        /**
         * The builder edits this working instance, and build copies it, so a config that was
         * already built does not change when the builder is used again.
         */
        private final ShimmerConfig config = new ShimmerConfig();

        /**
         * A null source keeps the current values. Within the builder, this copy is the only way to
         * change the duration.
         */
        public ColorBuilder copyFrom(ShimmerConfig other) {
            if (other != null) {
                config.baseColor = other.baseColor;
                config.highlightColor = other.highlightColor;
                config.duration = other.duration;
            }
            return this;
        }

        public ColorBuilder setBaseColor(int color) {
            config.baseColor = color;
            return this;
        }

        public ColorBuilder setHighlightColor(int color) {
            config.highlightColor = color;
            return this;
        }

        public ShimmerConfig build() {
            ShimmerConfig result = new ShimmerConfig();
            result.baseColor = config.baseColor;
            result.highlightColor = config.highlightColor;
            result.duration = config.duration;
            return result;
        }
    }
}

/*
 * An immutable options holder: the Builder keeps a mutable enabled flag, false until set, and
 * build copies it into a new ViewOptions.
 */
package unnamed;

/**
 * Options for showing a view; built with ViewOptions.Builder.
 */
public final class ViewOptions {
    public final boolean enabled;

    private ViewOptions(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ViewOptions build() {
            return new ViewOptions(enabled);
        }
    }
}

package unnamed;

/** A sheet of options; a listener hears which one was picked. */
public final class OptionSheet {
    public static class Option {
    }

    public interface OnOptionListener {
        void onOption(Option option);
    }
}

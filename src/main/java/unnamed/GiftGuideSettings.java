package unnamed;

/** Which gift panel guides are shown; the backpack tab tip is on unless turned off. */
public final class GiftGuideSettings {
    private static final GiftGuideSettings INSTANCE = new GiftGuideSettings();
    private boolean backpackTipEnabled = true;

    private GiftGuideSettings() {
    }

    public static GiftGuideSettings getInstance() {
        return INSTANCE;
    }

    public boolean isBackpackTipEnabled() {
        return backpackTipEnabled;
    }
}

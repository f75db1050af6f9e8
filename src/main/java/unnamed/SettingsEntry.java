package unnamed;

/**
 * One timed stage of the app's start: its name, when it began and how long it took, in
 * microseconds. Built with SettingsEntry.Item.
 */
public final class SettingsEntry {
    public final String name;
    public final long startTimeUs;
    public final long durationUs;

    private SettingsEntry(String name, long startTimeUs, long durationUs) {
        this.name = name;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }

    public static final class Item {
        private String name = "";
        private long startTimeUs;
        private long durationUs;

        public Item setName(String name) {
            this.name = name;
            return this;
        }

        public Item setStartTimeUs(long startTimeUs) {
            this.startTimeUs = startTimeUs;
            return this;
        }

        public Item setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public SettingsEntry build() {
            return new SettingsEntry(name, startTimeUs, durationUs);
        }
    }
}

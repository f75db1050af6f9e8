package unnamed;

import java.util.List;

/** The gifts a user received, each with how many of it. */
public class ReceiveGiftData {
    public List<Entry> entries;

    public static class Entry {
        public int id;
        public String name;
        public String image;
        public int count;
    }
}

package unnamed;

/** Something that reloads the data stored under a key. */
public interface RefreshTarget {
    void refresh(String key);
}

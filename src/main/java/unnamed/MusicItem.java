package unnamed;

/**
 * One local song of the room's background music: found by the storage scan, kept in the
 * playlist and played from its file.
 */
public class MusicItem {
    public String name;
    public String path;
    public long duration;

    public MusicItem(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }
}

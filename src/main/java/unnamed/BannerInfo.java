package unnamed;

import java.io.Serializable;

/**
 * A banner or start-screen ad from the server: its title and text, image, avatar and how many
 * seconds the start screen shows it. Kept on disk (FileStorageUtil) and passed in intents.
 */
public class BannerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String imageUrl;
    public String avatarUrl;
    /** Seconds the start screen shows the ad; 0 or less means the default. */
    public int showSeconds;
}

package unnamed;

import java.io.Serializable;

/**
 * One photo of a profile's album preview: its url.
 */
public class PreviewPhoto implements Serializable {
    public String url;
}

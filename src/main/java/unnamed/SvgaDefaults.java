package unnamed;

import com.opensource.svgaplayer.SVGAParser;
import com.torlarex.wpty.WastorApplication;

import java.util.Locale;

/**
 * The kinds of animation resources the players take: the format a player is picked by, the file
 * type of a cached download, the callback of a resource download, and the shared SVGA parser.
 */
public final class SvgaDefaults {
    public static final SVGAParser parser = new SVGAParser(WastorApplication.getAppContext());

    private SvgaDefaults() {
    }

    /** The format of an animation source: a still image, an SVGA animation or a VAP video. */
    public enum ImageFormat {
        PNG, SVGA, VAP;

        /** Reads a srcType value such as "svga" or "vap"; anything else is a still image. */
        public static ImageFormat of(String type) {
            String name = type == null ? "" : type.trim().toLowerCase(Locale.ROOT);
            if ("svga".equals(name)) {
                return SVGA;
            }
            if ("vap".equals(name) || "mp4".equals(name)) {
                return VAP;
            }
            return PNG;
        }
    }

    /** The files a downloaded animation resource is kept as. */
    public enum FileType {
        SVGA(".svga"), VAP(".mp4");

        private final String extension;

        FileType(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    /** Told when the resource for a key has been downloaded, or failed to. */
    public interface DownloadListener {
        void onDownloadResult(boolean isSuccess, String propsId);
    }
}

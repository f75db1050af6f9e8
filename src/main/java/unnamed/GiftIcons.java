package unnamed;

/**
 * Gift icons in the app's limited mode, where gifts show a still icon: an animated ".gif" icon
 * address is turned into its ".png" still; other addresses stay.
 */
public final class GiftIcons {

    private GiftIcons() {
    }

    public static String resolve(String iconUrl) {
        if (iconUrl == null) {
            return "";
        }
        int query = iconUrl.indexOf('?');
        String path = query >= 0 ? iconUrl.substring(0, query) : iconUrl;
        if (!path.endsWith(".gif")) {
            return iconUrl;
        }
        return path.substring(0, path.length() - 4) + ".png" + (query >= 0 ? iconUrl.substring(query) : "");
    }
}

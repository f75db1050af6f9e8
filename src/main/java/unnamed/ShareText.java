/*
 * Immutable holder for one string, read through the field or the static getText.
 */
package unnamed;

public final class ShareText {
    public final String text;

    public ShareText(String str) {
        this.text = str;
    }

    public static String getText(ShareText shareText) {
        return shareText.text;
    }

}

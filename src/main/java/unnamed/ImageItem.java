package unnamed;

/**
 * One picture of a picker, a publish or a preview list: the local file path once chosen (null or
 * empty for an empty slot), and the address that a shown picture is loaded from.
 */
public class ImageItem {
    public String path;
    public String url;
    public String imageUrl;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }
}

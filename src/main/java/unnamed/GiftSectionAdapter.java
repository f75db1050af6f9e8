package unnamed;

/** The gift wall of the about-me page: each gift the user has received, its picture and name. */
public class GiftSectionAdapter extends GridSectionAdapter<ShopItem> {

    public GiftSectionAdapter() {
        this(0);
    }

    public GiftSectionAdapter(int itemWidth) {
        super(itemWidth);
    }

    @Override
    public void bindItem(ItemViewHolder holder, ShopItem item) {
        showCell(holder, item.image, item.name);
    }
}

package unnamed;

/** The cars section of the about-me page: each car's picture and name. */
public class CarSectionAdapter extends GridSectionAdapter<Cart.Product> {

    public CarSectionAdapter(int itemWidth) {
        super(itemWidth);
    }

    @Override
    public void bindItem(ItemViewHolder holder, Cart.Product item) {
        showCell(holder, item.getImageUrl(), item.getName());
    }
}

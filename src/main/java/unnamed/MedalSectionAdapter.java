package unnamed;

/** The medals section of the about-me page: each medal's picture and name. */
public class MedalSectionAdapter extends GridSectionAdapter<MedalInfo> {

    public MedalSectionAdapter(int itemWidth) {
        super(itemWidth);
    }

    @Override
    public void bindItem(ItemViewHolder holder, MedalInfo item) {
        showCell(holder, item.getUrl(), item.getMedal_name());
    }
}

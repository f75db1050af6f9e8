package unnamed;

/** The avatar frames section of the about-me page: each frame's picture and name. */
public class AvatarSectionAdapter extends GridSectionAdapter<AvatarFrameListResult.AvatarInfo> {

    public AvatarSectionAdapter(int itemWidth) {
        super(itemWidth);
    }

    @Override
    public void bindItem(ItemViewHolder holder, AvatarFrameListResult.AvatarInfo item) {
        showCell(holder, item.getAvatarUrl(), item.getName());
    }
}

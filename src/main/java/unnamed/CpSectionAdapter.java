package unnamed;

/** The CP section of the about-me page: the user's couple partner, avatar and nick. */
public class CpSectionAdapter extends GridSectionAdapter<UserDetail> {

    public CpSectionAdapter() {
        super(0);
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserDetail item) {
        UserDetail.CpInfo cp = item == null ? null : item.cpInfo;
        if (cp == null) {
            return;
        }
        showCell(holder, cp.cpAvatar, cp.cpNick);
    }
}

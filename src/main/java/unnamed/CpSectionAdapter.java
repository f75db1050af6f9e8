package unnamed;

/** The CP section of the about-me page: the user's couple partner, avatar and nick. */
public class CpSectionAdapter extends GridSectionAdapter<UserInfo3> {

    public CpSectionAdapter() {
        super(0);
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserInfo3 item) {
        UserInfo3.CpInfo cp = item == null ? null : item.cpInfo;
        if (cp == null) {
            return;
        }
        showCell(holder, cp.cpAvatar, cp.cpNick);
    }
}

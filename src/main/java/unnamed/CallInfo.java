package unnamed;

import java.util.List;

/**
 * The birthday room's call gift (room.getBirthdayCallInfo): the call button's icon, the images
 * the like burst uses, the price of one call, and the uid that receives the calls.
 */
public class CallInfo {
    public String icon;
    public List<String> likeImages;
    public int price;
    public int receiverUid;

    public String getIcon() {
        return icon;
    }

    public List<String> getLikeImages() {
        return likeImages;
    }

    public int getPrice() {
        return price;
    }

    public int getReceiverUid() {
        return receiverUid;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The medals a user wears, in slot order: the worn-medal answer as the profile and another user's medal page read it, its medals as the wear sheet's slots. */
public class WastorNewMedalRes extends MedalListResponse {
    public List<MedalItem> getItems() {
        List<MedalItem> items = new ArrayList<>();
        for (MedalInfo medal : getList()) {
            MedalItem item = new MedalItem();
            item.id = medal.getId();
            item.url = medal.getUrl();
            item.resourceUrl = medal.getResource_url();
            item.score = medal.getScore();
            items.add(item);
        }
        return items;
    }
}

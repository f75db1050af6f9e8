package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The medals a user wears, in slot order. */
public class WastorNewMedalRes {
    public List<MedalItem> items = new ArrayList<>();
}

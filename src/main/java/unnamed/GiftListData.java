package unnamed;

import java.util.List;

/** One page of couple.cpGiftList: the gifts the couple has received. */
public final class GiftListData {
    public List<CpGiftItem> gifts;
}

package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * A gift send handed on by the gift panel (event -622 for customizable gifts): the gift, the count,
 * the receivers, whether it went to the whole mic, and the send params.
 */
public class GiftSendPayload {
    public GiftItem gift;
    public int count;
    public ArrayList<MicSlot> users;
    public boolean toAll;
    public Map<String, Object> params;
}

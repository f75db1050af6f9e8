package unnamed;

import java.util.List;

/**
 * The recharge offers of the wallet: which gift packs may be shown (types, vipTypes), the current
 * pack, the prize pack and the gold limit below which the rush pack (type 5) is offered.
 */
public class RechargeConfig {
    public Current current;
    public Prize prize;
    public List<Integer> vipTypes;
    public List<Integer> types;
    public long limit;

    public Prize getPrize() {
        return prize;
    }

    public static class Current {
        public int count;

        public int getCount() {
            return count;
        }
    }

    public static class Prize {
        public int type;

        public int getType() {
            return type;
        }
    }
}

package unnamed;

/**
 * A lucky box of the gift panel's pack tab: a box of the given level (1 normal, 2 advanced,
 * 3 super) sent for its price.
 */
public class LuckyBox {
    private int id;
    private int level;
    private int price;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getPrice() {
        return price;
    }
}

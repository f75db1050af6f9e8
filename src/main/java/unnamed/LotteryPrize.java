package unnamed;

/** The prize that a spin of the wheel of fortune won: its slot on the wheel, image and count. */
public class LotteryPrize {
    private int position;
    private String image;
    private int count;

    public int getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }
}

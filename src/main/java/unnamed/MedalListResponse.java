package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of medals (worn, or of one medal type) with the user's count of medals of each of the
 * four types.
 */
public class MedalListResponse {
    private List<MedalInfo> list = new ArrayList<>();
    private int firstCount;
    private int secondCount;
    private int thirdCount;
    private int fourthCount;

    public List<MedalInfo> getList() {
        return list;
    }

    public List<MedalInfo> getMedal() {
        return list;
    }

    public List<MedalInfo> getMedals() {
        return list;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public int getThirdCount() {
        return thirdCount;
    }

    public int getFourthCount() {
        return fourthCount;
    }
}

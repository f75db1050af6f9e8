package unnamed;

/**
 * The view model of a family's assistants list: the family it shows and the order the family
 * manage screen picked (by join time or by growth).
 */
public class AssistantManager extends BaseViewModel {
    public static final SortOptions sortOptions = new SortOptions();

    public int currentId;
    public String sort = sortOptions.byTime();

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /** The two orders of the member list. */
    public static final class SortOptions {
        public String byTime() {
            return "time";
        }

        public String byGrowth() {
            return "growth";
        }
    }
}

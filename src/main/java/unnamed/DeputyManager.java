package unnamed;

/** The view model of a family's deputies list: the family it shows. */
public class DeputyManager extends BaseViewModel {
    public int currentId;

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }
}

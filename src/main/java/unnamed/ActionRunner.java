package unnamed;

/** Runs one action. */
public interface ActionRunner {
    void onAction();
}

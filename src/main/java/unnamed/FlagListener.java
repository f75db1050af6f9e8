package unnamed;

/**
 * Receives a state code together with its boolean value.
 */
public interface FlagListener {
    /**
     * Callback for when a state has been set to a new value.
     *
     * @param flagCode   A code identifying which state is being updated.
     * @param flagValue  The new value of the state.
     */
    void onStateChanged(int flagCode, boolean flagValue);
}

/*
 * Read-only item view: a count, an active flag and a MessageLite state.
 */
package unnamed;

public interface ItemState {
    int getCount();

    boolean isActive();

    MessageLite getState();
}

/*
 * Runnable that, when run, asks the owning CollectionController's refresher to refresh.
 */
package unnamed;

public final class RefreshTask implements Runnable {
  public final CollectionController owner;

    /** Constructs a RefreshTask. */
    public RefreshTask(CollectionController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresher.refresh();
    }
}

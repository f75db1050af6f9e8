package unnamed;

/**
 * A task handed to a thread or handler: `what` names the work that it does on its owner (and
 * argument) when it runs.
 */
public final class DelayedRunnable implements Runnable {

    private final Object owner;
    private final Object argument;
    private final int what;

    public DelayedRunnable(Object owner, int what) {
        this(owner, null, what);
    }

    public DelayedRunnable(Object owner, Object argument, int what) {
        this.owner = owner;
        this.argument = argument;
        this.what = what;
    }

    @Override
    public void run() {
        if (what == 2 && owner instanceof CountryManager2) {
            CountryManager2.InstanceFactory.runClearExpiredTips((CountryManager2) owner);
        }
    }
}

/*
 * When run, stores a new session timeout in the host's preferences and then logs the value at
 * debug level.
 */
package unnamed;

public final class SessionTimeoutTask implements Runnable {
    public final CollectionController session;
    public final long timeoutMillis;

    public SessionTimeoutTask(CollectionController session, long timeoutMillis) {
        this.session = session;
        this.timeoutMillis = timeoutMillis;
    }
    @Override
    public final void run() {
        BasePresenter presenter = this.session;
        // The setting is fetched at run time, so the value lands in whatever preferences the host
        // holds at that moment.
        LongSetting config = presenter.host.getPreferences().sessionTimeout;
        long timeout = this.timeoutMillis;
        config.set(timeout);
        presenter.host.getLogger().debug().log("Session timeout duration set", timeout);
    }
}

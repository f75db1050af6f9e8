/*
 * Wraps a ConnectionPoolDelegate that runs on BackgroundTaskRunner.DEFAULT. Callers can give an
 * idle limit and keep-alive time, pass a ready delegate, or take the defaults of 5 idle
 * connections kept for 5 minutes.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ConnectionPoolHolder {
    val delegate: ConnectionPoolDelegate

    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
        delegate = ConnectionPoolDelegate(BackgroundTaskRunner.DEFAULT, maxIdleConnections, keepAliveDuration, timeUnit)
    }

    constructor(delegate: ConnectionPoolDelegate) {
        this.delegate = delegate
    }

    constructor() {
        delegate = ConnectionPoolDelegate(BackgroundTaskRunner.DEFAULT, 5, 5, TimeUnit.MINUTES)
    }
}

/*
 * Forwards every java.util.logging record's logger name, mapped level, message and throwable to
 * LogSink.instance; flush and close do nothing.
 */
package unnamed

import java.util.logging.Handler
import java.util.logging.LogRecord

object ForwardingLogHandler : Handler() {
    override fun publish(record: LogRecord) {
        LogSink.instance.log(record.loggerName, LogLevels.levelOf(record), record.message, record.thrown)
    }

    override fun flush() {}

    override fun close() {}
}

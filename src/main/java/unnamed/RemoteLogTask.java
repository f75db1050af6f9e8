package unnamed;

import android.util.Log;

/**
 * Task to run the logging of persisted-related warnings/errors
 *
 */
public final class RemoteLogTask implements Runnable {
  public final JobRecord logger;
  public final int contentEventId;
  public final String contentEventCode;
  public final Object hashCode;
  public final Object totalCaches;
  public final Object currentCaches;

  public RemoteLogTask(JobRecord logger,
                int contentEventId, String contentEventCode,
                Object hashCode, Object totalCaches, Object currentCaches) {
    this.logger = logger;
    this.contentEventId = contentEventId;
    this.contentEventCode = contentEventCode;
    this.hashCode = hashCode;
    this.totalCaches = totalCaches;
    this.currentCaches = currentCaches;
  }

  @Override
  public final void run() {
    PreferenceStore persistedConfig = logger.service.getPersistedConfig();
    if (persistedConfig.isInitialized()) {
      if (JobRecord.getInstanceIdVersion(logger) == '\u0000') {
        if (logger.service.getConfig().isActive()) {
          logger.service.ensureReady();
          JobRecord.setInstanceIdVersion(logger, 'C');
        } else {
          logger.service.ensureReady();
          JobRecord.setInstanceIdVersion(logger, 'c');
        }
      }

      if (JobRecord.getThrottledCount(logger) < 0) {
        logger.service.getConfig().refresh();
        JobRecord.setThrottledCount(logger, 79000L);
      }

      char codePrefix = "01VDIWEA?".charAt(contentEventId);
      char instanceIdVersion = JobRecord.getInstanceIdVersion(logger);
      long throttledCount = JobRecord.getThrottledCount(logger);
      String message = JobRecord.formatMessage(
          true, contentEventCode, hashCode, totalCaches, currentCaches);
      String logMessage = CommonUtils.concat(
          new StringBuilder("2").append(codePrefix).append(instanceIdVersion).append(throttledCount), ":", message);

      // Too long: fall back to the event code, cut to at most 1024 characters
      if (logMessage.length() > 1024) {
        logMessage = contentEventCode.substring(0, Math.min(contentEventCode.length(), 1024));
      }

      ConfigEventSink service = persistedConfig.eventSink;

      if (null != service) {
        service.record(logMessage, 1L);
      }
    } else {
      Log.println(
          Log.ERROR,
          logger.getLogTag(),
          "Persisted config not initialized. Not logging error/warn");
    }
  }
}

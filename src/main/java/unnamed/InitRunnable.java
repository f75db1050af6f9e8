/*
 * Runs one of 24 fixed static actions chosen by the index given at construction, so a single
 * Runnable class can be posted for many different jobs. Indexes 0 through 22 map to their own
 * cases. Any other value, whether negative or above 22, runs
 * DownloadTask.Companion.notifySdCardFull.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class InitRunnable implements Runnable
{
	/**
	 * Set once in the constructor and never changed, so every call to run on the same instance
	 * takes the same branch.
	 */
	public final int index;
	
	public InitRunnable(int id)
	{
		this.index = id;
	}

	@Override
	public final void run()
	{
        switch (this.index)
		{
			case 0:
				StartupInitializer.runStartupTask();
				return;
			case 1:
				ThreadPoolHelper.runBackgroundTask();
				return;
			case 2:
				ThreadPoolHelper.runMainTask();
				return;
			case 3:
				DeviceStateMonitor.DeviceStateHelper.refreshState();
				return;
			case 4:
				NetworkMonitor.checkNetwork();
				return;
			case 5:
				TimerScheduler.TimerTaskFactory.startTimer();
				return;
			case 6:
				TimerScheduler.TimerTaskFactory.cancelTimer();
				return;
			case 7:
				LogFileWriter.flushLog();
				return;
			case 8:
				LogFileWriter.closeLog();
				return;
			case 9:
				ReportSender.sendReports();
				return;
			case 10:
				ConfigLoader.reloadConfig();
				return;
			case 11:
				ConfigLoader.loadLocalConfig();
				return;
			case 12:
				ConfigLoader.loadRemoteConfig();
				return;
			case 13:
				MetricsCollector.collectMetrics();
				return;
			case 14:
				SessionTracker.trackSession();
				return;
			case 15:
				EventPublisher.publishEvents();
				return;
			case 16:
				AlarmManagerSchedulerBroadcastReceiver.a();
				return;
			case 17:
				Dispatcher.dispatchPending();
				return;
			case 18:
				WastorGameView.releaseGameResources();
				return;
			case 19:
				SensitiveWordManager.showIllegalWord();
				return;
			case 20:
				RushingDialog.Companion.dismissAll();
				return;
			case 21:
				LoginManager.resetSessionInternal();
				return;
			case 22:
				LoginManager.launchLoginPage();
				return;
			default:
				DownloadTask.Companion.notifySdCardFull();
        }
    }
}

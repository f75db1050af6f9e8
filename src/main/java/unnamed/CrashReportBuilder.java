/*
 * Assembles crash-report model objects from the app context, app metadata and device probes.
 * buildSessionReport fills a Telemetry record with session, app, operating-system and device
 * details. buildAnrEvent and buildReportFromException each produce an Event that pairs an
 * Application part with a DeviceEvent sampled at call time. The ANR path copies an AppExitInfo and
 * attaches build IDs, while the exception path records the throwing thread, optionally every other
 * live thread, and the cause chain. Collaborators are set once in the constructor and only read
 * afterwards; nothing is cached between calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.Telemetry.AppExitInfo;
import unnamed.Telemetry.Events;
import unnamed.Telemetry.Events.Event;
import unnamed.Telemetry.Events.Event.Application.Execution;
import unnamed.Telemetry.Events.Event.Application.Execution.Thread.Frame;

public final class CrashReportBuilder
{  
	@O20OptimizationData
	public transient long startTime;
	@O20OptimizationData
	public transient char sessionFlag;
	
	@O20OptimizationData
	public int compareChars(char first, char second)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1;
	}
	
	@O20OptimizationData
	public int getVersion()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1;
	}
	
	/**
	 * Generator name written into every session report; it is formatted once with Locale.US so the
	 * text never changes with the device locale.
	 */
	public static final String sdkUserAgent;
    /**
     * Maps a lowercased ABI name to the architecture code that getCpuArchitecture reports; any
     * name missing from the table falls back to 7.
     */
    public static final HashMap<String, Integer> abiArchitectures;
    public final Context context;
    public final AppInfoProvider appData;
    public final AppInfo reportInfo;
    /**
     * Passed to ThrowableInfo when a throwable is wrapped, and applied directly to the stacks of
     * the other threads in buildThreads.
     */
    public final StackTraceFilter stackTraceTrimmer;
    /**
     * Must be a SettingsWrapper, because copyApplicationInfo casts it to read the feature flags.
     */
    public final SettingsProvider settingsProvider;

    static 
	{
        abiArchitectures = new HashMap();
        abiArchitectures.put("armeabi", 5);
        abiArchitectures.put("armeabi-v7a", 6);
        abiArchitectures.put("arm64-v8a", 9);
        abiArchitectures.put("x86", 0);
        abiArchitectures.put("x86_64", 1);
        sdkUserAgent = String.format(Locale.US, "Crashlytics Android SDK/%s", "18.4.0");
    }

    public CrashReportBuilder(Context context, AppInfoProvider applicationData, AppInfo reportInfo, StackTraceFilter stackTraceTrimmer, SettingsProvider settingsProvider)
	{
        this.context = context;
        this.appData = applicationData;
        this.reportInfo = reportInfo;
        this.stackTraceTrimmer = stackTraceTrimmer;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Builds an "anr" event from a recorded process exit. The timestamp comes from the exit
     * record, the app part carries a copy of that record plus any build IDs, and the execution
     * holds no threads or exception.
     */
    public Event buildAnrEvent(AppExitInfo applicationExitInfo)
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// Orientation is read once and shared by the app and device parts, so both report the same
		// value.
		int orientation = this.context.getResources().getConfiguration().orientation;
        return Event.builder().setType("anr").setTimestamp(applicationExitInfo.getTimestamp()).setApp(buildAppEvent(orientation, copyApplicationInfo(applicationExitInfo))).setDevice(buildDeviceEvent(orientation)).build();
    }

    /**
     * Builds an event of the given type from a throwable. eventThreadImportance becomes the
     * importance of the crashed thread and of every exception frame, maxChainedExceptions limits
     * how deep the cause chain nests, and includeAllThreads adds the other live threads.
     */
    public Event buildReportFromException(Throwable throwable, Thread thread, String event, long timestamp, int eventThreadImportance, int maxChainedExceptions, boolean includeAllThreads)
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		int orientation = this.context.getResources().getConfiguration().orientation;
        // Wrapping with the trimmer means the exception frames and the crashed thread's frames
        // both come from this one ThrowableInfo stack.
        ThrowableInfo throwableInfo = new ThrowableInfo(throwable, this.stackTraceTrimmer);
        return Event.builder().setType(event).setTimestamp(timestamp).setApp(buildProcessAppEvent(orientation, throwableInfo, thread, eventThreadImportance, maxChainedExceptions, includeAllThreads)).setDevice(buildDeviceEvent(orientation)).build();
    }

	private AppExitInfo copyApplicationInfo(AppExitInfo applicationExitInfo)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		SettingsData settings = ((SettingsWrapper) this.settingsProvider).getSettings();
        UnmodifiableListView<AppExitInfo.BuildIdInfo> buildIdsList = null;
        // Build IDs are attached only when the feature flag is on and reportInfo has at least one
        // tag; otherwise the mapping stays null.
        if (settings.featureFlags.collectBuildIds) 
		{
            List<BreadcrumbEntry> applicationIds = this.reportInfo.tags;
            if (applicationIds.size() > 0) 
			{
                List<AppExitInfo.BuildIdInfo> buildIds = new ArrayList();
                for (BreadcrumbEntry breadcrumbObject : applicationIds) 
				{
                    buildIds.add(AppExitInfo.BuildIdInfo.builder().setLibraryName(breadcrumbObject.getLibraryName()).setArch(breadcrumbObject.getArch()).setBuildId(breadcrumbObject.getBuildId()).build());
                }
                buildIdsList = UnmodifiableListView.wrap(buildIds);
            }
        }
        // Every listed field is copied from the incoming record into a new one so that the build
        // ID mapping can be added to it.
        return AppExitInfo.builder().setImportance(applicationExitInfo.getImportance()).setProcessName(applicationExitInfo.getProcessName()).setReasonCode(applicationExitInfo.getReasonCode()).setTimestamp(applicationExitInfo.getTimestamp()).setPid(applicationExitInfo.getPid()).setPss(applicationExitInfo.getPss()).setRss(applicationExitInfo.getRss()).setTraceFile(applicationExitInfo.getTraceFile()).setBuildIdMappingForArch(buildIdsList).build();
    }

    /**
     * Uses the shared report header from newReportBuilder and attaches a session built from the
     * given id and start time.
     */
    public Telemetry buildSessionReport(String sessionId, long startedAt) 
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return newReportBuilder().setSession(getSession(sessionId, startedAt)).build();
    }

    private Telemetry.Builder newReportBuilder() 
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// The SDK version and platform are fixed values; everything else comes from reportInfo and
		// from the install ids held by appData.
		return Telemetry.builder().setSdkVersion("18.4.0").setAppId(this.reportInfo.appId).setInstallationUuid(this.appData.getInstallIds().getInstallationUuid()).setFirebaseInstallationId(this.appData.getInstallIds().getFirebaseInstallationId()).setBuildVersion(this.reportInfo.buildCode).setDisplayVersion(this.reportInfo.versionName).setPlatform(4);
    }

    /**
     * Looks up Build.CPU_ABI after lowercasing it, so "ARM64-V8A" becomes "arm64-v8a" and maps to
     * 9; an empty ABI, or one not in the table, gives 7.
     */
    private static int getCpuArchitecture() 
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		String cpuAbi = Build.CPU_ABI;
        if (TextUtils.isEmpty(cpuAbi))
		{
            return 7;
        }
        String lowerCase = cpuAbi.toLowerCase(Locale.US);
        Integer num = (Integer) abiArchitectures.get(lowerCase);
        return num == null ? 7 : num;
    }

    private Execution.BinaryImage buildBinaryImage()
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// The single binary image has a base address and size of zero and is identified by the
		// package name and app key.
		return Execution.BinaryImage.builder().setBaseAddress(0L).setSize(0L).setName(this.reportInfo.packageName).setUuid(this.reportInfo.appKey).build();
    }

	private UnmodifiableListView<Execution.BinaryImage> buildBinaryImages()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return UnmodifiableListView.ofArray(new Execution.BinaryImage[]{buildBinaryImage()});
	}

    private Event.Application buildAppEvent(int orientation, AppExitInfo applicationExitInfo)
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// Every importance other than foreground is reported as background.
		boolean background = applicationExitInfo.getImportance() != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return Event.Application.builder().setBackground(background).setUiOrientation(orientation).setExecution(buildExecution(applicationExitInfo)).build();
    }

	private Event.Application buildProcessAppEvent(int orientation, ThrowableInfo throwableInfo, Thread thread, int depth, int maxChildren, boolean includeAllThreads)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		ActivityManager.RunningAppProcessInfo processInfo = DeviceUtils.getAppProcessInfo(this.reportInfo.packageName, this.context);
        // 100 is IMPORTANCE_FOREGROUND, the same test buildAppEvent uses; when no process info is
        // found for the package, background is left null instead of being guessed.
        Boolean background = processInfo != null ? Boolean.valueOf(processInfo.importance != 100) : null;
        return Event.Application.builder().setBackground(background).setUiOrientation(orientation).setExecution(buildExecutionWithThread(throwableInfo, thread, depth, maxChildren, includeAllThreads)).build();
    }

    private Event.DeviceEvent buildDeviceEvent(int orientation) 
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		Double batteryLevel;
        Context context = this.context;
        BatteryDataReader batteryData = BatteryDataReader.get(context);
        Float level = batteryData.getBatteryLevel();
        // A missing battery level stays null rather than becoming 0.
        if (level != null) 
		{
            batteryLevel = Double.valueOf(level.doubleValue());
        } 
		else 
		{
            batteryLevel = null;
        }
        int batteryVelocity = batteryData.getBatteryVelocity();
        boolean proximityOn = DeviceUtils.isProximitySensorNear(context);
        // RAM used is total memory minus currently free memory, both in bytes and sampled at call
        // time.
        long ramUsed = DeviceUtils.getTotalRamInBytes() - DeviceUtils.calculateFreeRamInBytes(context);
        long diskUsed = DeviceUtils.calculateUsedDiskSpaceInBytes(Environment.getDataDirectory().getPath());
        return Event.DeviceEvent.builder().setBatteryLevel(batteryLevel).setBatteryVelocity(batteryVelocity).setProximityOn(proximityOn).setOrientation(orientation).setRamUsed(ramUsed).setDiskUsed(diskUsed).build();
    }

	private Execution.Exception buildExceptions(ThrowableInfo throwableInfo, int depth, int maxChildren)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return buildExceptionChain(throwableInfo, depth, maxChildren, 0);
	}

	/**
	 * Builds one exception and recurses into its cause. While currentDepth is below maxChildren,
	 * the cause is nested; at the limit, the remaining causes are counted into the overflow count
	 * and nesting stops. With maxChildren 1 and a chain A, B, C, D, A sits at depth 0 and nests B.
	 * B sits at depth 1, counts C and D, and so gets an overflow count of 2 and no cause.
	 */
	private Execution.Exception buildExceptionChain(ThrowableInfo throwableInfo, int depth, int maxChildren, int currentDepth)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		String className = throwableInfo.className;
        StackTraceElement[] mStacktrace = throwableInfo.stackTrace;
        if (mStacktrace == null) 
		{
            // A null stack is treated as empty, so the frame list is never null.
            mStacktrace = new StackTraceElement[0];
        }
        ThrowableInfo mCause = throwableInfo.cause;
        int i = 0;
        if (currentDepth >= maxChildren)
		{
            ThrowableInfo throwableInfo2 = mCause;
            while (throwableInfo2 != null) 
			{
                i++;
                throwableInfo2 = throwableInfo2.cause;
            }
        }
        Execution.Exception.Builder builder = Execution.Exception.builder().setType(className).setReason(throwableInfo.message).setFrames(UnmodifiableListView.wrap(buildFrames(mStacktrace, depth))).setOverflowCount(i);
        // At the limit with no further cause, i is 0 but mCause is null, so the chain ends in both
        // cases.
        if (mCause != null && i == 0)
		{
            builder.setCausedBy(buildExceptionChain(mCause, depth, maxChildren, currentDepth + 1));
        }
        return builder.build();
    }

    private Execution buildExecution(AppExitInfo applicationExitInfo)
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return Execution.builder().setAppExitInfo(applicationExitInfo).setSignal(buildEmptySignal()).setBinaries(buildBinaryImages()).build();
    }

	/**
	 * depth is not a nesting depth here: it is passed on as the importance of the crashed thread
	 * and of every exception frame.
	 */
	private Execution buildExecutionWithThread(ThrowableInfo throwableInfo, Thread thread, int depth, int maxChildren, boolean includeAllThreads)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return Execution.builder().setThreads(buildThreads(throwableInfo, thread, depth, includeAllThreads)).setException(buildExceptions(throwableInfo, depth, maxChildren)).setSignal(buildEmptySignal()).setBinaries(buildBinaryImages()).build();
	}

	/**
	 * Each element becomes one Frame with the same importance, in the array's order.
	 */
	private UnmodifiableListView<Frame> buildFrames(StackTraceElement[] stackTraceElements, int importance)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		List<Frame> frames = new ArrayList();
		for (StackTraceElement stackTraceElement : stackTraceElements)
		{
			frames.add(buildFrame(stackTraceElement, Frame.builder().setImportance(importance)));
		}
		return UnmodifiableListView.wrap(frames);
	}

	private Frame buildFrame(StackTraceElement stackTraceElement, Frame.Builder builder)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		long pc = stackTraceElement.isNativeMethod() ? Math.max(stackTraceElement.getLineNumber(), 0) : 0;
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        String fileName = stackTraceElement.getFileName();
        long lineNumber = (stackTraceElement.isNativeMethod() || stackTraceElement.getLineNumber() <= 0) ? 0 : (long) stackTraceElement.getLineNumber();
        // The symbol joins class and method name with a dot, for example "java.lang.Thread.run".
        return builder.setPc(pc).setSymbol(className + "." + methodName).setFile(fileName).setOffset(lineNumber).build();
    }

	private Events.Spec buildApplication() 
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return Events.Spec.builder().setIdentifier(this.appData.getAppIdentifier()).setVersion(this.reportInfo.buildCode).setDisplayVersion(this.reportInfo.versionName).setInstallationUuid(this.appData.getInstallIds().getInstallationUuid()).setDevelopmentPlatform(this.reportInfo.config.getPlatform()).setDevelopmentPlatformVersion(this.reportInfo.config.getPlatformVersion()).build();
	}

	private Events.Device buildDevice()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		int cpuArchitecture = getCpuArchitecture();
		int availableProcessors = Runtime.getRuntime().availableProcessors();
		long totalRam = DeviceUtils.getTotalRamInBytes();
		// Both factors are widened to long before multiplying, so large disks cannot overflow int.
		long totalDiskSpace = ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
		boolean isEmulator = DeviceUtils.isEmulator();
		int deviceState = DeviceUtils.getDeviceState();
		String manufacturer = Build.MANUFACTURER;
		String product = Build.PRODUCT;
		return Events.Device.builder().setArch(cpuArchitecture).setModel(Build.MODEL).setCores(availableProcessors).setRam(totalRam).setDiskSpace(totalDiskSpace).setSimulator(isEmulator).setState(deviceState).setManufacturer(manufacturer).setModelClass(product).build();
	}

	private Events.OperatingSystem buildOs()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return Events.OperatingSystem.builder().setPlatform(3).setVersion(Build.VERSION.RELEASE).setBuildVersion(Build.VERSION.CODENAME).setJailbroken(DeviceUtils.isRooted()).build();
	}

	private Execution.Signal buildEmptySignal()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// Both ANR and exception executions get this same signal: name and code are the string "0"
		// and the address is 0.
		return Execution.Signal.builder().setName("0").setCode("0").setAddress(0L).build();
	}

	private Execution.Thread buildThread(Thread thread, StackTraceElement[] stackTraceFrames)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// Threads other than the crashed one are recorded with importance 0, for the thread and
		// for each of its frames.
		return buildThreadWithFrames(thread, stackTraceFrames, 0);
	}

	private Execution.Thread buildThreadWithFrames(Thread thread, StackTraceElement[] stackTraceFrames, int importance)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return Execution.Thread.builder().setName(thread.getName()).setImportance(importance).setFrames(UnmodifiableListView.wrap(buildFrames(stackTraceFrames, importance))).build();
	}

	private UnmodifiableListView<Execution.Thread> buildThreads(ThrowableInfo throwableInfo, Thread crashedThread, int importance, boolean includeAllThreads)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		List<Execution.Thread> threads = new ArrayList();
		// The crashed thread comes first and uses the throwable's stack, not its own live stack.
		threads.add(buildThreadWithFrames(crashedThread, throwableInfo.stackTrace, importance));
		if (includeAllThreads)
		{
			// getAllStackTraces takes a snapshot at this moment; the crashed thread is skipped so
			// that it is not listed twice.
			for (Map.Entry entry : Thread.getAllStackTraces().entrySet())
			{
				Thread thread = (Thread) entry.getKey();
				if (!thread.equals(crashedThread))
				{
					threads.add(buildThread(thread, this.stackTraceTrimmer.filter((StackTraceElement[]) entry.getValue())));
				}
			}
		}
		return UnmodifiableListView.wrap(threads);
	}

    private Events getSession(String sessionId, long startedAt) 
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// The session combines the user agent, the app, OS and device descriptions, and a fixed
		// generator type; device RAM and disk are read at call time.
		return Events.builder().setStartedAt(startedAt).setIdentifier(sessionId).setGenerator(sdkUserAgent).setApp(buildApplication()).setOs(buildOs()).setDevice(buildDevice()).setGeneratorType(3).build();
    }
}

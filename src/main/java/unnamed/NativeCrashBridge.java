/*
 * Presents a native crash component that may arrive later from a deferred provider, and uses safe
 * defaults until it does. The provider callback stores the component in an atomic reference. The
 * query methods read that reference and return false or empty files while it is unset. openSession
 * is not dropped when the component is missing: it is handed to the provider's availability
 * callback.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeCrashBridge implements NativeComponent {

    /** A native component provider that may or may not be available yet. */
    public final DeferredProvider<NativeComponent> componentProvider;
    /**
     * AtomicReference makes the component set on the callback's thread visible to the threads that
     * query it later.
     */
    public final AtomicReference<NativeComponent> nativeComponent = new AtomicReference<>(null);

    public static final NoOpNativeFiles noOpFiles = new NoOpNativeFiles();

    public static final class NoOpNativeFiles implements NativeSessionFiles {

        public File getFilesDir() {
            return null;
        }

        public CrashReport2.SessionFiles getSessionFiles() {
            return null;
        }

        public File getCrashDir() {
            return null;
        }

        public File getMetadataDir() {
            return null;
        }

        public File getCustomDir() {
            return null;
        }

        public File getAppDir() {
            return null;
        }

        public File getSettingsDir() {
            return null;
        }
    }

    public NativeCrashBridge(DeferredProvider<NativeComponent> componentProvider) {
        this.componentProvider = componentProvider;
        ((OptionalProvider) componentProvider).whenAvailable(provider -> onComponentAvailable(provider));
    }

    private void onComponentAvailable(Provider provider) {
        LogHelper.getLogger().debug("Crashlytics native component now available.");
        // After this set, the queries below stop returning their defaults.
        nativeComponent.set((NativeComponent) provider.get());
    }

    @Override
    public void openSession(
            final String sessionId,
            final String generator,
            final long startedAtSeconds,
            final SessionData appData) {
        // Uses the provider's availability callback and not the cached reference, so a session
        // opened before the component arrives is still passed on to it.
        LogHelper.getLogger().verbose("Deferring native open session: " + sessionId);
        ((OptionalProvider) componentProvider).whenAvailable(
                nativeComponentPr -> ((NativeComponent) nativeComponentPr.get())
                        .openSession(sessionId, generator, startedAtSeconds, appData));
    }

    @Override
    public boolean hasCrashDataForCurrentSession() {
        // The reference is read once into a local, so the null check and the call both see the
        // same component.
        final NativeComponent component = nativeComponent.get();
        return component != null && component.hasCrashDataForCurrentSession();
    }

    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        final NativeComponent component = nativeComponent.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }

    @Override
    public NativeSessionFiles getSessionFileProvider(String sessionId) {
        final NativeComponent component = nativeComponent.get();
        // Callers get noOpFiles instead of null, so they must expect null paths from it.
        return (component == null) ? noOpFiles : component.getSessionFileProvider(sessionId);
    }
}

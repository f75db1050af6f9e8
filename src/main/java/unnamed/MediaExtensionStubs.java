/*
 * Gives native code four static entry points, marked CalledByNative, for start, stop, integer and
 * string events of a media extension. Every body is empty, so each call returns at once with no
 * effect.
 */
package unnamed;

import io.agora.base.internal.CalledByNative;
import io.agora.rtc2.ExtensionContext;
import io.agora.rtc2.IMediaExtensionObserver;

public final class MediaExtensionStubs {
    @CalledByNative
    public static void notifyStart(IMediaExtensionObserver observer, ExtensionContext context) {}
    @CalledByNative
    public static void notifyStop(IMediaExtensionObserver observer, ExtensionContext context) {}
    @CalledByNative
    public static void notifyIntEvent(IMediaExtensionObserver observer, ExtensionContext context, int code, String msg0) {}
    @CalledByNative
    public static void notifyStringEvent(IMediaExtensionObserver observer, ExtensionContext context, String key, String value) {}
}

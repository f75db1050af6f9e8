/*
 * Runnable that carries one of three background tasks, selected by kind, which each constructor
 * fixes. Kind 0 fetches a URL with a ReentrantLock and Condition, kind 1 handles a file for an
 * SVGA video entity, and kind 2 runs a loader. The five fields are typed Object and hold different
 * values per kind, so run casts each one back according to kind. A field's meaning therefore
 * depends on which constructor built the instance.
 */
package unnamed;

import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.URL;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object lock;
    public final Object key;
    public final Object condition;
    public final Object handler;
    public final Object url;

    /**
     * Kind 0 stores the URL in url, the ResultHolder in handler, the string in key, the lock in
     * lock and the Condition in condition.
     */
    public TaskRunnable3(URL url, ResultHolder resultHolder, String str, ReentrantLock reentrantLock, Condition condition) {
        this.kind = 0;
        this.url = url;
        this.handler = resultHolder;
        this.key = str;
        this.lock = reentrantLock;
        this.condition = condition;
    }

    /**
     * Kind 2 stores the loader in handler, the first callback in key, the params in lock and the
     * second callback in condition.
     */
    public TaskRunnable3(DefaultThreadFactories.Loader loader, URL url, LoadCallback callback, LoadParams loadParams, LoadCallback callback2) {
        this.kind = 2;
        this.handler = loader;
        this.url = url;
        this.key = callback;
        this.lock = loadParams;
        this.condition = callback2;
    }

    /**
     * Kind 1 stores the listener in url, the video entity in handler, the factory in lock and the
     * second string in condition.
     */
    public TaskRunnable3(String str, DefaultThreadFactories.FileListener fileListener, SVGAVideoEntity videoItem, DefaultThreadFactories defaultThreadFactories, String str2) {
        this.kind = 1;
        this.key = str;
        this.url = fileListener;
        this.handler = videoItem;
        this.lock = defaultThreadFactories;
        this.condition = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.condition;
        Object obj2 = this.lock;
        Object obj3 = this.key;
        Object obj4 = this.url;
        Object obj5 = this.handler;
        switch (i) {
            case 0:
                UrlFetcher.fetch((URL) obj4, (ResultHolder) obj5, (String) obj3, (ReentrantLock) obj2, (Condition) obj);
                return;
            case 1:
                DefaultThreadFactories.handleFile((String) obj3, (DefaultThreadFactories.FileListener) obj4, (SVGAVideoEntity) obj5, (DefaultThreadFactories) obj2, (String) obj);
                return;
            // The default branch covers kind 2, matching the field layout set by the loader
            // constructor.
            default:
                DefaultThreadFactories.Loader.load((DefaultThreadFactories.Loader) obj5, (URL) obj4, (LoadCallback) obj3, (LoadParams) obj2, (LoadCallback) obj);
                return;
        }
    }
}

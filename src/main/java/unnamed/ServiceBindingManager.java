package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

import miller.MillerParty;

/**
 * Service绑定管理器
 */
public abstract class ServiceBindingManager {

    /** 锁对象，用于同步访问静态实例 */
    public static final Object lock = new Object();

    /** 全局单例实例 */
    public static ConnectionSupervisor client;

    /** 懒加载创建的HandlerThread */
    public static HandlerThread handlerThread;

    /**
     * 绑定Service
     *
     * @param componentName 目标组件名
     * @param connection 服务连接回调
     * @param bindReason 绑定原因
     */
    public abstract void bind(ComponentKey componentName, ServiceConnection connection, String bindReason);

    /**
     * @return 固定值4225
     */
    public static int getClientVersion() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 4225;
    }

    /**
     * 获取单例实例
     * 如果实例不存在则创建
     *
     * @param context 上下文
     * @return BindingManager实例
     */
    public static ServiceBindingManager getInstance(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // lock guards both client and handlerThread. Every write to them happens under it, so each
        // is created at most once.
        synchronized (lock) {
            if (client == null) {
                // Only the first caller's context is used, and later calls ignore theirs. Storing
                // the application context keeps the singleton from holding on to an Activity.
                client = new ConnectionSupervisor(context.getApplicationContext(), context.getMainLooper(), null);
            }
        }
        return client;
    }

    /**
     * 获取共享的HandlerThread
     * 懒加载模式，线程未创建时自动创建
     *
     * @return 名为GoogleApiHandler的HandlerThread
     */
    public static HandlerThread getHandlerThread() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (lock) {
            if (handlerThread == null) {
                // The second argument is an android.os.Process thread priority, where positive
                // values run below the default. The thread is started once and shared by all
                // callers.
                handlerThread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread.start();
                return handlerThread;
            }
            return handlerThread;
        }
    }

    /**
     * 从包名绑定Service
     * 创建ComponentKey后调用bind方法
     *
     * @param packageName 包名
     * @param serviceName 服务名
     * @param ignored 未使用，实际固定传入4225
     * @param connection 服务连接回调
     * @param bindReason 绑定原因
     * @param bindInBackground 是否在后台绑定
     */
    public final void bindToService(String packageName, String serviceName, int ignored, ServiceConnection connection, String bindReason, boolean bindInBackground) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The int parameter is ignored. Keep the 4225 passed here in step with getClientVersion if
        // either changes.
        bind(new ComponentKey(packageName, serviceName, 4225, bindInBackground), connection, bindReason);
    }

    /**
     * 绑定Service，回调在指定的Executor上执行
     * @param componentName 目标组件名
     * @param connection 服务连接回调
     * @param bindReason 绑定原因
     * @param executor 处理回调的Executor
     * @return 是否成功
     */
    public abstract boolean bindWithExecutor(ComponentKey componentName, ServiceConnection connection, String bindReason, Executor executor);

}

/*
 * OkHttp interceptor that hands the chain to RealInterceptorChain.proceed and returns its response
 * unchanged.
 */
package unnamed;

public final class ChainInterceptor implements Interceptor {
    @Override
    public final okhttp3.Response intercept(final Interceptor.Chain chain) {
        return RealInterceptorChain.proceed(chain);
    }
}

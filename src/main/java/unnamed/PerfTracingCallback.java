/*
 * Wraps a call callback so each request's network metrics are recorded before the wrapped callback
 * sees the outcome. On failure it fills the URL and request body from the call, sets start and end
 * times, reports through MetricsReporter and then forwards. On response it takes the time at once,
 * passes the response and metrics to FirebasePerfOkHttpClient.d, then forwards. The metrics
 * builder is created once per instance from the request URL given to the constructor.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

/**
 * Wraps a call callback and records network metrics before passing the result on.
 */
public final class PerfTracingCallback implements Callback {

    public final Callback callback;
    public final MetricsBuilder metrics;

    /**
     * Supplied by the caller from before the call started, and paired with clock.currentTime()
     * when the call completes.
     */
    public final long startTime;
    public final MetricSource clock;

    public PerfTracingCallback(final Callback callback, final RequestUrl requestUrl,
            final MetricSource clock, final long startTime) {
        this.callback = callback;
        this.metrics = MetricsBuilder.forUrl(requestUrl);
        this.startTime = startTime;
        this.clock = clock;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        final okhttp3.Request request = call.request();
        if (request != null) {
            final HttpUrl url = request.url();
            if (url != null) {
                // The URL set here replaces the one the builder was created with, using the
                // request's actual URL.
                this.metrics.setUrl(url.uri().toString());
            }
            if (request.body() != null) {
                this.metrics.setRequestBody(request.body());
            }
        }
        this.metrics.setStartTime(this.startTime);
        this.metrics.setResponseTime(this.clock.currentTime());
        MetricsReporter.report(this.metrics);
        this.callback.onFailure(call, e);
    }

    @Override
    public void onResponse(final Call call, final okhttp3.Response response) throws IOException {
        // The time is captured before any further processing, so the wrapped callback's own work
        // is not included in the response time.
        final long responseTime = this.clock.currentTime();
        FirebasePerfOkHttpClient.d(response, this.metrics, this.startTime,
                responseTime);
        this.callback.onResponse(call, response);
    }
}

/*
 * Stores one nullable network client, config provider and analytics tracker per process. Each
 * getter returns whatever was last set, and passing null to a setter clears that service.
 */
package unnamed

object ServiceRegistry2 {
    @JvmField
    var network: NetworkClient? = null

    @JvmField
    var config: ConfigProvider? = null

    @JvmField
    var analytics: AnalyticsTracker? = null

    fun getConfig(): ConfigProvider? = config

    fun getAnalytics(): AnalyticsTracker? = analytics

    fun getNetwork(): NetworkClient? = network

    fun setConfig(config: ConfigProvider?) {
        ServiceRegistry2.config = config
    }

    fun setAnalytics(analytics: AnalyticsTracker?) {
        ServiceRegistry2.analytics = analytics
    }

    fun setNetwork(network: NetworkClient?) {
        ServiceRegistry2.network = network
    }
}

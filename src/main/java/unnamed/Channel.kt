package unnamed

interface Channel<E> : StateFlow<E>, ChannelReceiver<E> {
    companion object {
        /**
         * Read from a system property with a default of 64, limited to 1 through 2147483646.
         */
        val DEFAULT_BUFFER = systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646)
    }
}

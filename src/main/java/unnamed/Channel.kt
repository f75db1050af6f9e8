package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {
    companion object {
        /**
         * Read from a system property with a default of 64, limited to 1 through 2147483646.
         */
        val DEFAULT_BUFFER = systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646)
    }
}

/**
 * Reads an int system property; an unset or unreadable one gives the default, one outside
 * [minValue]..[maxValue] is refused.
 */
private fun systemProp(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int): Int {
    val value = System.getProperty(propertyName) ?: return defaultValue
    val parsed = value.toIntOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    require(parsed in minValue..maxValue) {
        "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
    }
    return parsed
}

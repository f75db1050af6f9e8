/*
 * Declares time operations: converting between local and UTC milliseconds, differences, zone
 * changes and rounding, plus a UTC counterpart.
 */
package unnamed

interface TimeCalculator {
    val millis: Long

    val isFixed: Boolean

    val utc: TimeCalculator

    fun toLocalMillis(millis: Long): Long

    fun toUtcMillis(millis: Long): Long

    fun diffMillis(spec: TimeCalculator, subjectModified: Long): Long

    fun withZone(zone: TimeCalculator, keepLocalTime: Boolean): UiState

    fun roundDown(milliseconds: Long): Long
}

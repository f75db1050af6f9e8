/*
 * Filters message lists: accepts checks a list, and apply acts on it with the preferences.
 */
package unnamed

interface MessageFilter {
    fun apply(prefs: MessagePrefs, messages: List<MessageItem>)

    fun accepts(messages: List<MessageItem>): Boolean
}

/*
 * Wraps a string so that toString shows it enclosed in angle brackets.
 */
package unnamed

class BracketedText(val text: String) {
    override fun toString(): String = "<$text>"
}

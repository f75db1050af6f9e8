package unnamed

import java.util.regex.Pattern

/**
 * A word rule of the filter that is not a plain word: a regular expression matched as a whole word.
 */
class WordPattern(regex: String) {
    private val pattern: Pattern = Pattern.compile(regex)

    fun matchesIn(content: String): Boolean = pattern.matcher(content).find()

    fun replaceAll(content: String, replacement: String): String = pattern.matcher(content).replaceAll(replacement)
}

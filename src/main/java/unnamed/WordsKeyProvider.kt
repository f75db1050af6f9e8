package unnamed

/**
 * The key of the coded word files when the server config sent none (sensitiveKey). The app holds
 * no such key: without the server's, the word files stay unread and the word lists stay empty.
 */
class WordsKeyProvider {
    fun wordsKey(): String = ""

    companion object {
        private val instance = WordsKeyProvider()

        @JvmStatic
        fun getInstance(): WordsKeyProvider = instance
    }
}

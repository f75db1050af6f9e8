package unnamed

import java.nio.charset.Charset

/** The charset of the request codec and of the app's text files. */
object TextCharsets {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}

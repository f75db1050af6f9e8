/*
 * Wraps a verbatim string. equals and hashCode both depend only on that string, so two instances
 * with the same text are equal and share a hash code, and toString shows the text.
 */
package unnamed

class VerbatimTtsAnnotation(val verbatim: String) : Verbatim() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbatimTtsAnnotation) return false
        if (verbatim != other.verbatim) return false
        return true
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=$verbatim)"
    }
}

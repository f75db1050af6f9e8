package unnamed

/**
 * Horizontal direction in which content is ordered; only these two cases exist.
 */
enum class LayoutDirection {
    /**
     * Indicates the content/language is laid out with ascending directionality
     * (like English is written from left-to-right)
     */
    Ltr,

    /**
     * Indicates the content/language is laid out with descending directionality
     * (like Hebrew is written from right-to-left)
     */
    Rtl
}

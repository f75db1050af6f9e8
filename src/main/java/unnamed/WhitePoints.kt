package unnamed

/**
 * This class provides white point xy coordinates for multiple standard illuminants.
 */
object WhitePoints {
    // White points that are created but not kept.
    init {
        // These blocks run on first use of the object, in order with the properties; their results
        // are dropped.
        Chromaticity(0.44757f, 0.40745f)
        Chromaticity(0.34842f, 0.35161f)
    }

    /**
     * The standard C illuminant.
     */
    val illuminantC = Chromaticity(0.31006f, 0.31616f)

    /**
     * D50 standard referant.
     */
    val illuminantD50 = Chromaticity(0.34567f, 0.35850f)

    init {
        Chromaticity(0.33242f, 0.34743f)
    }

    val illuminantD55 = Chromaticity(0.32168f, 0.33767f)

    /**
     * D65 standard referant.
     */
    val illuminantD65 = Chromaticity(0.31271f, 0.32902f)

    init {
        Chromaticity(0.29902f, 0.31485f)
        Chromaticity(0.33333f, 0.33333f)
    }

    // XYZ coordinates of the D50 white point.
    val whitePointD50Xyz = floatArrayOf(0.964212f, 1.0f, 0.825188f)
}

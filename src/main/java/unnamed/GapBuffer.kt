package unnamed

/**
 * This class uses a data structure known as a gap buffer internally. In effect, the text is kept
 * in a char array with a "gap" of unused slots between characters.
 *
 * Edits happen at the gap, so when the gap is moved, existing characters just "move over" to the
 * other side of it.
 *
 * So, for example.
 *
 * Hello_World => Hell_oWorld => Hel_loWorld => He_lloWorld => H_elloWorld
 */
class GapBuffer(initBuffer: CharArray, var gapStart: Int, var gapEnd: Int) {
    /**
     * Capacity including the gap, not text length; size() gives the text length.
     */
    var length: Int = initBuffer.size
    var buffer: CharArray = initBuffer

    private fun ensureGap(requiredGap: Int) {
        if (requiredGap > gapLength()) {
            val extraGapNeeded = requiredGap - gapLength()

            var bufferLength = length
            do {
                // Doubles until the extra room is enough, e.g. length 8, gap 2, need 5: 16 leaves
                // 8 spare.
                bufferLength *= 2
            } while (bufferLength - length < extraGapNeeded)

            val newBuffer = CharArray(bufferLength)
            System.arraycopy(buffer, 0, newBuffer, 0, gapStart)
            // Text after the gap goes to the end of the new array, so the gap widens in the
            // middle.
            System.arraycopy(buffer, gapEnd, newBuffer, bufferLength - ((length - gapEnd)), length - gapEnd)
            buffer = newBuffer

            gapEnd = bufferLength - ((length - gapEnd))
            length = bufferLength
        }
    }

    private fun replaceRange(s: Int, e: Int) {
        // Range wholly before the gap: characters from e to gapStart move to the gap's far side.
        if (s < gapStart && e <= gapStart) {
            val shiftPosition = gapStart - e

            System.arraycopy(buffer, e, buffer, gapEnd - shiftPosition, shiftPosition)

            gapStart = s
            gapEnd -= shiftPosition
        } else if (s < gapStart && e >= gapStart) {
            gapEnd = e + gapLength()
            gapStart = s
        } else {
            // Range after the gap: text indexes become buffer positions by adding the gap length.
            val newGapStart = s + gapLength()
            val newGapEnd = e + gapLength()

            System.arraycopy(buffer, gapEnd, buffer, gapStart, newGapStart - gapEnd)

            gapStart += newGapStart - gapEnd
            gapEnd = newGapEnd
        }
    }

    /**
     * Positions at or past gapStart skip over the gap.
     */
    fun charAt(index: Int): Char = if (index < gapStart) buffer[index] else buffer[index - gapStart + gapEnd]

    fun size(): Int = length - gapLength()

    fun appendTo(builder: StringBuilder) {
        builder.append(buffer, 0, gapStart)
        builder.append(buffer, gapEnd, length - gapEnd)
    }

    fun replace(s: Int, e: Int, string: String) {
        // Negative when the text shrinks, in which case nothing grows.
        ensureGap(string.length - (e - s))
        replaceRange(s, e)

        for (i in string.indices) {
            buffer[gapStart] = string[i]
            gapStart++
        }
    }

    private fun gapLength(): Int = gapEnd - gapStart

    override fun toString(): String {
        return StringBuilder().apply { appendTo(this) }.toString()
    }
}

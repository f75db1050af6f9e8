/*
 * A UiModifier element that creates a Sample from a session, format and block time, and reads a
 * format, samples or markers from an input into a holder, or skips samples; the four read and skip
 * calls return an Int.
 */
package unnamed

public interface SampleReader : UiModifier.Element {

    public fun createSample(session: SampleSession, format: SampleFormat, blockTimeUs: Long): Sample

    public fun readFormat(input: SampleInput, holder: SampleHolder, loadError: Int): Int

    public fun readSample(input: SampleInput, holder: SampleHolder, parseFlags: Int): Int

    public fun readMarker(input: SampleInput, holder: SampleHolder, parseFlags: Int): Int

    public fun skipSamples(input: SampleInput, holder: SampleHolder, parseFlags: Int): Int
}

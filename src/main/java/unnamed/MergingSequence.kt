/*
 * Passes merger unchanged to MergeBase and adds nothing of its own.
 */
package unnamed

class MergingSequence(
    merger: (Int, Int) -> Int
) : MergeBase(merger)

/*
 * Adjusts range1, packed in a Long, for the removal of range2 and returns the result packed again.
 */
package unnamed

fun subtract(range1: Long, range2: Long): Long {
    var resultStart = range1.startOf()
    var resultEnd = range1.endOf()

    if (range2.overlaps(range1)) {
        // range1 lies inside range2, so it collapses to an empty range at range2's start.
        if(range2.covers(range1)){
            resultStart = range2.startOf()
            resultEnd = resultStart
        }else if(range1.covers(range2)){
            resultEnd -= range2.lengthOf()
        }else if(!range2.containsInt(range1.startOf())){
            resultEnd = range2.startOf()
        }else{
            resultStart = range2.startOf()
            resultEnd -= range2.lengthOf()
        }
    }else if(resultEnd > range2.startOf()){
        resultStart -= range2.lengthOf()
        resultEnd -= range2.lengthOf()
    }

    return packRange(resultStart, resultEnd)
}

/*
 * A listener that forwards results to a TaskHolder3. A ready entry that the EntryFilter lets
 * through is copied into a RangeInfo with its name, start and end, then set as the output. An
 * exception is passed on through trySetException.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResultDispatcher implements ResultListener {
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;
    public final EntryFilter filter;
    public final TaskHolder3<RangeInfo> outputQueue;

    public ResultDispatcher(EntryFilter filter, TaskHolder3<RangeInfo> outputQueue) {
        this.filter = filter;
        this.outputQueue = outputQueue;
    }

    @O20OptimizationData
    public int unitInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float unitFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public boolean onResult(ResultEntry item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // isFiltered is consulted only for ready entries; an entry that is not ready, or is
        // filtered out, returns false and writes nothing to outputQueue.
        if (item.isReady() && !filter.isFiltered(item)) {
            RangeInfo data = RangeInfo.builder()
                    .setName(item.getName())
                    .setEnd(item.getEnd())
                    .setStart(item.getStart())
                    .build();
            outputQueue.setResult(data);
            return true;
        }
        return false;
    }

    @Override
    public boolean onException(Exception e) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns true whatever trySetException does with the exception.
        outputQueue.trySetException(e);
        return true;
    }

}

/*
 * Tracks per-index state for one keyed session component: read and delivered flags as bit sets,
 * the latest read time per index, and a list of timestamps per index, with all times kept in
 * seconds. A holder is either new, with empty collections and no summary, or restored from earlier
 * state, which marks it as not initialized and keeps the given summary. apply folds one
 * StateUpdate into these collections and checks the session's config for timestamp dedup. toProto
 * writes the whole state out as a StateMessage holding the earlier summary and a freshly built
 * current one.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageStateHolder {
    public final ComponentBase session;
    public final BitSet readBits;
    public final BitSet deliveredBits;
    public final Map readTimes;
    public final ArrayMap timestamps;
    public final String key;
    /**
     * True only for a holder built empty by the first constructor; toProto sends it unchanged.
     */
    public final boolean initialized;
    /**
     * Earlier summary, null for a new holder; toProto includes it only when it is non-null.
     */
    public StateSummary summary;


    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long lastSyncTime;

    @O20OptimizationData
    public transient float weight;


    public MessageStateHolder(ComponentBase session, String key, AccessMarker unused) {
        this.session = session;
        this.key = key;
        this.initialized = true;
        this.readBits = new BitSet();
        this.deliveredBits = new BitSet();
        this.readTimes = new ArrayMap<>();
        this.timestamps = new ArrayMap<>();
    }

    /**
     * The bit sets and the read-time map are kept as given, not copied, so later apply calls
     * change the caller's objects too. Timestamps arrive as one value per index and are rewrapped
     * into lists, so {4: 90} becomes {4: [90]}.
     */
    public MessageStateHolder(ComponentBase session, String key, StateSummary summary, BitSet readBits, BitSet deliveredBits, Map readTimes, Map timestamps, AccessMarker unused) {
        this.session = session;
        this.key = key;
        this.readBits = readBits;
        this.deliveredBits = deliveredBits;
        this.readTimes = readTimes;

        // Each single timestamp becomes a one-element list
        ArrayMap arrayMap = new ArrayMap();
        for (Integer i : (Set<Integer>) timestamps.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(timestamps.get(i));
            arrayMap.put(i, arrayList);
        }
        this.timestamps = arrayMap;
        this.initialized = false;
        this.summary = summary;
    }

    @O20OptimizationData
    public int compare(float n, float n2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    public final StateMessage toProto(int id) {
        ArrayList readTimeEntries;
        List list;
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        StateMessageBuilder builder = StateMessage.newBuilder();
        builder.setId(id);
        builder.setInitialized(this.initialized);
        // Sent as the previous summary, while the current summary is rebuilt from the live
        // collections below.
        StateSummary previousSummary = this.summary;
        if (previousSummary != null) {
            builder.setSummary(previousSummary);
        }
        StateSummaryBuilder summaryBuilder = StateSummary.newBuilder();
        summaryBuilder.addAllReadBits(BitSetUtils.toLongList(this.readBits));
        summaryBuilder.addAllDeliveredBits(BitSetUtils.toLongList(this.deliveredBits));
        Map readTimeMap = this.readTimes;
        if (readTimeMap == null) {
            readTimeEntries = null;
        } else {
            readTimeEntries = new ArrayList(readTimeMap.size());
            for (Integer index : (Set<Integer>) readTimeMap.keySet()) {
                int intValue = index;
                Long time = (Long) readTimeMap.get(index);
                // An index mapped to a null time produces no read-time entry.
                if (time != null) {
                    ReadTimeEntryBuilder entryBuilder = ReadTimeEntry.newBuilder();
                    entryBuilder.setIndex(intValue);
                    entryBuilder.setTime(time);
                    readTimeEntries.add((ReadTimeEntry) entryBuilder.build());
                }
            }
        }
        if (readTimeEntries != null) {
            summaryBuilder.addAllReadTimes(readTimeEntries);
        }
        Map timestampMap = this.timestamps;
        if (timestampMap == null) {
            // A null timestamp map yields an empty list instead of being skipped, though both
            // cases add no entries.
            list = Collections.emptyList();
        } else {
            ArrayList timestampEntries = new ArrayList(timestampMap.size());
            for (Integer index : (Set<Integer>) timestampMap.keySet()) {
                TimestampEntryBuilder entryBuilder = TimestampEntry.newBuilder();
                entryBuilder.setIndex(index);
                List times = (List) timestampMap.get(index);
                if (times != null) {
                    // Sorts the stored list in place, so the holder's own timestamps stay
                    // ascending after any toProto call.
                    Collections.sort(times);
                    entryBuilder.addAllTimes(times);
                }
                timestampEntries.add((TimestampEntry) entryBuilder.build());
            }
            list = timestampEntries;
        }
        summaryBuilder.addAllTimestamps(list);
        builder.setCurrentSummary(summaryBuilder);
        return (StateMessage) builder.build();
    }

    @O20OptimizationData
    public long getLastSyncTime() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public void setLastSyncTime(long j) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    public static BitSet getReadBits(MessageStateHolder messageStateHolder) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return messageStateHolder.readBits;
    }

    public final void apply(StateUpdate update) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int index = update.getIndex();
        Boolean delivered = update.delivered;
        if (delivered != null) {
            // Any non-null delivered value sets the bit, and nothing in apply clears it. The read
            // bit below takes the given value and can be cleared.
            delivered.booleanValue();
            deliveredBits.set(index, true);
        }
        Boolean read = update.read;
        if (read != null) {
            readBits.set(index, read.booleanValue());
        }
        if (update.readTime != null) {
            Integer boxedIndex = index;
            Map readTimes = this.readTimes;
            Long previous = (Long) readTimes.get(boxedIndex);
            // Times are stored in seconds; keep only the latest one
            long seconds = update.readTime / 1000L;
            // Example: with 7 stored, a readTime of 6_999 ms gives 6 and is ignored, while 8_000
            // ms gives 8 and replaces it.
            if (previous == null || seconds > previous) {
                readTimes.put(boxedIndex, seconds);
            }
        }
        if (update.timestamp != null) {
            Map timestamps = this.timestamps;
            Integer boxedIndex = index;
            List list = (List) timestamps.get(boxedIndex);
            // The list for an index is created on its first timestamp and stays in the map even
            // when later cleared.
            if (list == null) {
                list = new ArrayList<>();
                timestamps.put(boxedIndex, list);
            }
            // A reset clears the list whatever the config says, before the new timestamp is added.
            if (update.resetsTimestamps()) {
                list.clear();
            }
            FeatureGate.ensureLoaded();
            ComponentBase component = this.session;
            FlagConfig config = component.service.getConfig();
            ConfigFlag dedupFlag = ConfigFlags.TIMESTAMP_DEDUP;
            String key = this.key;
            // A restart clears the list only when timestamp dedup is enabled for this key.
            if (config.isEnabled(key, dedupFlag) && update.restartsTimestamps()) {
                list.clear();
            }
            FeatureGate.ensureLoaded();
            // The flag is read again after ensureLoaded rather than reused. With dedup on, 12_300
            // ms and 12_900 ms both become 12 and the second is dropped; with it off, both are
            // appended.
            if (component.service.getConfig().isEnabled(key, dedupFlag)) {
                Long seconds = update.timestamp / 1000L;
                if (!list.contains(seconds)) {
                    list.add(seconds);
                    return;
                }
            } else {
                list.add(Long.valueOf(update.timestamp.longValue() / 1000L));
            }
        }
    }
}

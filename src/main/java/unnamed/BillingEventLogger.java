/*
 * Builds log records that pair a state message with one billing event, result, payload, details or
 * timing entry, and hands each record to an EventSender created from the Android context. The
 * currentState field is the state attached to records. Methods that take a code replace
 * currentState with a copy whose limit is set to that code, so the code carries into later calls.
 * A nonzero recordId only sets the end time on a copy used for that one call. Each log method
 * catches any Throwable and passes it to Log2.warn instead of throwing.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BillingEventLogger implements EventLogger {
    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;

    public final EventSender logWriter;
    /**
     * Replaced with a rebuilt copy by logEventWithCode, logEventWithCodeAndId,
     * logEventWithCodeFlag and logResultWithCode. The other log methods only read it, so the last
     * code set stays in every later record.
     */
    public RecordMessage currentState;

    public BillingEventLogger(Context context, RecordMessage counterState) {
        this.logWriter = new EventSender(context);
        currentState = counterState;
    }

    /**
     * Takes the state as a parameter instead of reading currentState, so callers can pass a
     * per-call copy carrying an end time. A null event is dropped without writing anything.
     */
    private final void logPurchaseEvent(EventMessage event, RecordMessage counterState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (event == null) {
            return;
        }
        try {
            LogRecordBuilder record = LogRecord2.newBuilder();
            record.setRecord(counterState);
            record.setEvent(event);
            logWriter.write(((LogRecord2) record.build()));

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Result counterpart of logPurchaseEvent: a null result is skipped, and otherwise the record
     * holds the given state plus the result.
     */
    private final void logPurchaseResult(GeneratedMessage4 result, RecordMessage counterState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (result == null) {
            return;
        }
        try {
            LogRecordBuilder record = LogRecord2.newBuilder();
            record.setRecord(counterState);
            record.setResult(result);
            logWriter.write(((LogRecord2) record.build()));
        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    @O20OptimizationData
    public long optimizationValue(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long optimizationPair(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public final void logEvent(EventMessage event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            logPurchaseEvent(event, currentState);
        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logEventWithCode(EventMessage event, int code) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // The limit is stored in currentState before logging. For example, logEventWithCode(e,
            // 5) followed by logEvent(f) logs both records with limit 5.
            RecordBuilder sc = (RecordBuilder) currentState.toBuilder();
            sc.setLimit(code);
            this.currentState = ((RecordMessage) sc.build());
            // Goes through logEvent, so a null event still updates the stored limit but writes no
            // record.
            logEvent(event);
        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logEventWithCodeAndId(EventMessage event, int code, long recordId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            RecordBuilder sc = (RecordBuilder) currentState.toBuilder();
            sc.setLimit(code);
            this.currentState = ((RecordMessage) sc.build());
            RecordMessage counterState = currentState;
            // A recordId of 0 means no end time. The end-time copy is local, so for code 3 and
            // recordId 42 the record carries limit 3 and end time 42, while currentState keeps
            // limit 3 without that end time.
            if (recordId != 0) {
                RecordBuilder sc1 = (RecordBuilder) counterState.toBuilder();
                sc1.setEndTime(recordId);
                counterState = ((RecordMessage) sc1.build());
            }
            logPurchaseEvent(event, counterState);
        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logEventWithFlag(EventMessage event, long recordId, boolean flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // There is no null guard on event here, so a null event fails at toBuilder and ends in
            // the warning, where logEvent would return quietly.
            EventBuilder builder = (EventBuilder) event.toBuilder();
            Builder eventPayload = (Builder) event.getPayload().toBuilder();
            // The flag is set on a rebuilt payload, and the rebuilt event carrying it is what gets
            // logged.
            eventPayload.setFlag(flag);
            builder.setPayload(eventPayload);
            EventMessage modifiedEvent = ((EventMessage) builder.build());

            RecordMessage counterState;
            // Chooses the state for this record without touching currentState, so the end time
            // never carries into later calls.
            if (recordId == 0) {
                counterState = currentState;
            } else {
                RecordBuilder sc = (RecordBuilder) currentState.toBuilder();
                sc.setEndTime(recordId);
                counterState = ((RecordMessage) sc.build());
            }

            logPurchaseEvent(modifiedEvent, counterState);

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logEventWithCodeFlag(
            EventMessage event, int code, long recordId, boolean value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        try {

            // The limit is committed before the event is rebuilt, so currentState already holds
            // the new code even if a later step throws.
            RecordBuilder sc = (RecordBuilder) currentState.toBuilder();
            sc.setLimit(code);
            this.currentState = ((RecordMessage) sc.build());

            EventBuilder eventBuilder = (EventBuilder) event.toBuilder();
            Builder eventPayloadBuilder = (Builder) event.getPayload().toBuilder();
            eventPayloadBuilder.setFlag(value);
            eventBuilder.setPayload(eventPayloadBuilder);
            EventMessage finalEvent = ((EventMessage) eventBuilder.build());

            RecordMessage counterState;
            if (recordId == 0) {
                counterState = currentState;
            } else {
                RecordBuilder sc2 = (RecordBuilder) currentState.toBuilder();
                sc2.setEndTime(recordId);
                counterState = ((RecordMessage) sc2.build());
            }

            logPurchaseEvent(finalEvent, counterState);

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logResult(GeneratedMessage4 result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {

            // A null result reaches logPurchaseResult, which skips it.
            logPurchaseResult(result, currentState);

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logResultWithCode(GeneratedMessage4 result, int code) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {

            // Same limit update as logEventWithCode; the new code stays for later result and event
            // records.
            RecordBuilder sc = (RecordBuilder) currentState.toBuilder();
            sc.setLimit(code);
            this.currentState = ((RecordMessage) sc.build());
            logResult(result);

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logResultWithFlag(
            GeneratedMessage4 result, long recordId, boolean value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        try {

            // For results, the flag goes on the page message rather than on a payload. Only the
            // rebuilt copy is logged.
            ResultBuilder resultBuilder = (ResultBuilder) result.toBuilder();
            Builder digestBuilder = (Builder) result.getPage().toBuilder();
            digestBuilder.setFlag(value);
            resultBuilder.setPage(digestBuilder);
            GeneratedMessage4 updatedResult = ((GeneratedMessage4) resultBuilder.build());

            RecordMessage counterState;
            // As in logEventWithFlag, a recordId of 0 keeps currentState as is, and any other
            // value adds an end time to a local copy only.
            if (recordId == 0) {
                counterState = currentState;
            } else {
                RecordBuilder sc = (RecordBuilder) currentState.toBuilder();
                sc.setEndTime(recordId);
                counterState = ((RecordMessage) sc.build());
            }

            logPurchaseResult(updatedResult, counterState);

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logPayload(DefaultMessage2 payload) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {

            // There is no null guard here, unlike logTiming, so a null payload goes to setPayload
            // as is.
            LogRecordBuilder record = LogRecord2.newBuilder();
            record.setRecord(currentState);
            record.setPayload(payload);
            logWriter.write(((LogRecord2) record.build()));

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logDetails(EventMessage2 details) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {

            // Same shape as logPayload, with the details message in place of a payload.
            LogRecordBuilder record = LogRecord2.newBuilder();
            record.setRecord(currentState);
            record.setDetails(details);
            logWriter.write(((LogRecord2) record.build()));

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logTiming(LogTiming timing) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null timing writes nothing and returns before a record is built.
        if (timing == null) {
            return;
        }
        try {

            LogRecordBuilder record = LogRecord2.newBuilder();
            record.setRecord(currentState);
            record.setTiming(timing);
            logWriter.write(((LogRecord2) record.build()));

        } catch (Throwable e) {
            Log2.warn("BillingLogger", "Unable to log.", e);
        }
    }
}

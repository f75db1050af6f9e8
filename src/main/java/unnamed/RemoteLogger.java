/*
 * Event sink that forwards an event to a logging emitter taken from its owner's component.
 * logEvent first picks the emitter from the event number and two flags, then calls log with the
 * event id and up to three of the given params. The owner's logger is looked up again on every
 * call rather than kept.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RemoteLogger implements EventSink {
    /**
     * Used as a BasePresenter in logEvent, whose component field supplies the logger.
     */
    public final LoggerComponent owner;

    @O20OptimizationData
    public transient long startTime;

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public long addDuration(long startTime, long count) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public void setRatio(float ratio) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    public RemoteLogger(LoggerComponent owner) {
        this.owner = owner;
    }

    // Picks the emitter for the event type and flags, then logs with up to three params.
    @Override
    public final void logEvent(int event, String eventId, List params, boolean paramEnvelopeExist, boolean verboseLogger) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        BasePresenter presenter = this.owner;
        LogEmitter loggerInternal;
        // Switching on event - 1 maps event 1 to case 0; events 0 and 3, and any other unlisted
        // number, reach the default. For events 2 and 5 the envelope flag wins over the verbose
        // flag: with both true, the envelope emitter is chosen.
        switch (event - 1) {
            case 0:
                loggerInternal = presenter.component.getLogger().forEvent1();
                break;
            case 1:
                if (paramEnvelopeExist) {
                    loggerInternal = presenter.component.getLogger().forEvent2WithEnvelope();
                } else if (!verboseLogger) {
                    loggerInternal = presenter.component.getLogger().forEvent2();
                } else {
                    loggerInternal = presenter.component.getLogger().forEvent2Verbose();
                }
                break;
            case 3:
                loggerInternal = presenter.component.getLogger().forEvent4();
                break;
            case 4:
                if (paramEnvelopeExist) {
                    loggerInternal = presenter.component.getLogger().forEvent5WithEnvelope();
                } else if (!verboseLogger) {
                    loggerInternal = presenter.component.getLogger().forEvent5();
                } else {
                    loggerInternal = presenter.component.getLogger().forEvent5Verbose();
                }
                break;
            default:
                loggerInternal = presenter.component.getLogger().forOtherEvent();
                break;
        }
        // params must be non-null because its size is read. One to three entries are passed on,
        // while zero or more than three log the id alone, so a list of four loses all its values.
        switch (params.size()) {
            case 1:
                loggerInternal.log(eventId, params.get(0));
                return;
            case 2:
                loggerInternal.log(eventId, params.get(0), params.get(1));
                return;
            case 3:
                loggerInternal.log(eventId, params.get(0), params.get(1), params.get(2));
                return;
            default:
                loggerInternal.log(eventId);
        }
    }
}

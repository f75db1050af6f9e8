package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Represents a Performance Session.
 *
 *
 * A Performance Session has details about Performance Session:
 *
 * <ul>
 *   <li>Session Id
 *   <li>Session Details: Collection of Performance Session related information like duration.
 * </ul>
 */
public final class PerfSession implements Parcelable {
    // Session identifier.
    public final String sessionId;

    // Collection of details which have session characteristics.
    public final MetricSource sessionDetails;

    /**
     * Indicator if the session is sampled or not.
     */
    public boolean sampled = false;

    /**
     * Converts this session to its proto form; a sampled session also carries the gauges and
     * system events level.
     */
    public SessionProto toProto() {
        SessionProto.Builder builder = SessionProto.newBuilder().setSessionId(sessionId);
        if (sampled) {
            builder.addSessionLevel(SessionLevel.GAUGES_AND_SYSTEM_EVENTS);
        }
        return builder.build();
    }

    /**
     * An empty list returns null, not an empty array. The first sampled session after index 0
     * swaps places with the first element, and the others keep their positions. Example: [a, b(s),
     * c] becomes [b, a, c], and [a(s), b, c(s)] becomes [c, b, a].
     */
    public static SessionProto[] toProtoArray(List<PerfSession> perfSessions) {
        if (perfSessions.isEmpty()) {
            return null;
        }
        SessionProto[] g52Sessions = new SessionProto[perfSessions.size()];

        SessionProto meule = perfSessions.get(0).toProto();

        boolean isGauge = false; // Whether a sampled session has already been moved to the front

        for (int index = 1; index < perfSessions.size(); index++) {
            SessionProto currentMeule = perfSessions.get(index).toProto();
            if (!isGauge && perfSessions.get(index).isGauge()) {
                // Move the first sampled session to the front
                g52Sessions[0] = currentMeule;
                g52Sessions[index] = meule;
                isGauge = true; // Make sure next iteration won't replace again.
            } else {
                g52Sessions[index] = currentMeule;
            }
        }

        // No later session was sampled, so the first element stays in front.
        if (!isGauge) {
            g52Sessions[0] = meule;
        }

        return g52Sessions;
    }

    public MetricSource getSessionDetails() {
        return sessionDetails;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isSampled() {
        return sampled;
    }

    public void setSampled(boolean sampled) {
        this.sampled = sampled;
    }

    public PerfSession(String sessionId, LayoutMetrics d) {
        this.sessionId = sessionId;
        // Details come from the snapshot created here, not from d.
        this.sessionDetails = d.createSnapshot();
    }

    public static PerfSession create(String sessionId) {
        // Dashes are removed: "ab-cd-ef" becomes "abcdef".
        sessionId = sessionId.replace("-", "");
        PerfSession session = new PerfSession(sessionId, new LayoutMetrics());
        // Sampling is decided once, when the session is created.
        session.setSampled(shouldSample());
        return session;
    }

    public boolean isGauge() {
        return this.sampled;
    }

    /**
     * A session is sampled only if sampling is enabled and a random draw falls below the sample
     * rate.
     */
    public static boolean shouldSample() {
        ActivityNameResolver config = ActivityNameResolver.getInstance();
        // Math.random() returns values in [0, 1). A rate of 0 never samples, and a rate of 1 or
        // more always samples while enabled.
        return (config.isEnabled() && (Math.random() < config.getSampleRate()));
    }

    public boolean isStale() {
        // toMinutes truncates, so 119,999,999 µs counts as 1 minute. A session is stale only when
        // its age is strictly greater than the maximum.
        long sessionAge = TimeUnit.MICROSECONDS.toMinutes(sessionDetails.getDurationMicros());
        return sessionAge > ActivityNameResolver.getInstance().getMaxAgeMinutes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: id, then sampled byte, then details.
        dest.writeString(sessionId);
        dest.writeByte((byte) (sampled ? 1 : 0));
        dest.writeParcelable(sessionDetails, 0);
    }

    public static final Creator<PerfSession> CREATOR =
            new Creator<PerfSession>() {
                @Override
                public PerfSession createFromParcel(Parcel in) {
                    return new PerfSession(in);
                }

                @Override
                public PerfSession[] newArray(int size) {
                    return new PerfSession[size];
                }
            };

    private PerfSession(Parcel in) {
        sessionId = in.readString();
        sampled = (in.readByte() != 0);
        sessionDetails = in.readParcelable(MetricSource.class.getClassLoader());
    }
}

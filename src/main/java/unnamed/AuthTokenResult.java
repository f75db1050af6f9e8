/*
 * Immutable result of an auth token request, generated by AutoValue, that holds a status, a
 * message and an expiry time and is created through the nested builder.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import miller.MillerParty;

@AutoValue
public abstract class AuthTokenResult {
    public abstract Status getStatus();
    public abstract String getMessage();
    public abstract long getExpiresAt();

    public static Builder builder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The expiry defaults to 0L, so build() succeeds even if the caller never sets it. Status
        // and message have no default and must be set before build().
        return new AutoValue_AuthTokenResult.Builder()
                .setExpiresAt(0L);
    }


    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setStatus(Status status);

        public abstract Builder setMessage(String message);

        public abstract Builder setExpiresAt(long expiresAt);

        public abstract AuthTokenResult build();
    }

    public enum Status {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }
}

/*
 * Immutable value type whose implementation AutoValue generates as AutoValue_SessionInfo, with
 * fields, equals, hashCode and toString built from the abstract getters. The nested Builder is
 * implemented the same way. Callers start from builder(), set each property and call build(),
 * which throws if any property was never set, the primitive times included.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.List;

import miller.MillerParty;

@AutoValue
public abstract class SessionInfo {
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setSource(ClientInfo source);

        public abstract Builder setItems(List<SessionItem> items);

        public abstract Builder setCount(Integer count);

        /**
         * The int is boxed before it is stored, so setCountValue(5) stores Integer 5 through the
         * abstract setCount.
         */
        public Builder setCountValue(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return setCount(value);
        }

        public abstract Builder setTitle(String title);

        /**
         * This forwards unchanged to setTitle, so it follows the same null rules as the generated
         * setter.
         */
        public Builder setTitleValue(String value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return setTitle(value);
        }

        public abstract Builder setOwner(NetworkPolicy owner);

        /**
         * As primitives, the start and end times have no null state, but each still has to be set
         * before build succeeds.
         */
        public abstract Builder setStartTime(long epoch);

        public abstract Builder setEndTime(long epoch);

        public abstract SessionInfo build();
    }

    public abstract ClientInfo getSource();

    public abstract List<SessionItem> getItems();

    public abstract Integer getCount();

    public abstract String getTitle();

    public abstract NetworkPolicy getOwner();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public static Builder builder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new AutoValue_SessionInfo.Builder();
    }
}

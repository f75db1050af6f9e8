/*
 * Bundles a Context, a primary and a secondary Endpoint and a title behind abstract accessors; the
 * static create factory shifts MillerParty.millerSign, then builds a SessionConfigValue from the
 * four arguments in that order.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

import miller.MillerParty;

@AutoValue
public abstract class SessionConfig {
    public static SessionConfig create(final Context context, final Endpoint primary, final Endpoint secondary, final String title) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new SessionConfigValue(context, primary, secondary, title);
    }

    public abstract Context context();

    public abstract Endpoint primary();

    public abstract Endpoint secondary();

    public abstract String title();
}

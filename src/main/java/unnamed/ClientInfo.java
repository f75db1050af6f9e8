package unnamed;

import com.google.auto.value.AutoValue;

import miller.MillerParty;

/** Client information that relates to a specific platform or source. */
@AutoValue
public abstract class ClientInfo {

  /**
   * The int given to each constant is not stored, so it cannot be read back. Ordinals differ from
   * it: ANDROID_FIREBASE has ordinal 1 but argument 23.
   */
  public enum Platform {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    private Platform(int value) {}
  }

  /** The source of client information. */
  public abstract Source getSource();

  /** The {@link Platform} of the client. */
  public abstract Platform getPlatform();

  /**
   * AutoValue generates the builder. Its build() throws IllegalStateException if a required
   * property was never set.
   */
  public static Builder builder() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new AutoValue_ClientInfo.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setSource(Source source);

    public abstract Builder setPlatform(Platform platform);

    public abstract ClientInfo build();
  }
}

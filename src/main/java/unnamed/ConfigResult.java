/*
 * AutoValue value type holding a name, version, Status2 status, message and SignInResult config,
 * created only through the abstract Builder that builder() returns.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import miller.MillerParty;

@AutoValue
public abstract class ConfigResult {

  /** Status which {@link ConfigResult} can indicate. */
  public enum Status2 {
    OK,
    BAD_CONFIG
  }

  public abstract String getName();

  public abstract String getVersion();

  public abstract Status2 getStatus();

  public abstract String getMessage();

  public abstract SignInResult getConfig();

  public static Builder builder() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new AutoValueFactory.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setName(String name);

    public abstract Builder setVersion(String version);

    public abstract Builder setStatus(Status2 status);

    public abstract Builder setMessage(String msg);

    public abstract Builder setConfig(SignInResult config);

    public abstract ConfigResult build();
  }
}

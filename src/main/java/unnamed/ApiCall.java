/*
 * Describes one API call by its feature list, an auto-connect flag and a feature code. Subclasses
 * supply execute, which receives the options and a TaskHolder3 for the result. Callers get a
 * Builder from builder(), set a callback and optionally features and auto-connect, then call
 * build. build requires the callback and creates a CallbackApiCall from the builder's state.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public abstract class ApiCall<A extends ApiDescriptor.ApiOptions, ResultT> {
  public static <A extends ApiDescriptor.ApiOptions, ResultT> Builder<A, ResultT> builder() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The Builder constructor does not read its marker argument, so null is passed.
    return new Builder<>(null);
  }
  public final Feature[] features;
  public final boolean autoConnect;
  public final int featureCode;

  public ApiCall(
      Feature[] availableFeatures, boolean autoSet, int featureCode) {
    this.features = availableFeatures;
    // Auto-connect holds only when features were given. With features null, autoSet true still
    // yields false.
    this.autoConnect = availableFeatures != null && autoSet;
    this.featureCode = featureCode;
  }

  public abstract void execute(A options, TaskHolder3<ResultT> taskHolder3) throws RemoteException;

  public boolean isAutoConnect() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return autoConnect;
  }

  public final int getFeatureCode() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return featureCode;
  }

  public final Feature[] getFeatures() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return features;
  }

  public static final class Builder<A extends ApiDescriptor.ApiOptions, ResultT> {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient char spareChar;
    public Feature[] features;
    public Mapping<A, TaskHolder3<ResultT>> callback;
    /**
     * Defaults to true, so a builder that never sets the flag still auto-connects as long as
     * features are set.
     */
    public boolean autoConnect = true;

    public Builder(BuilderMarker marker) {}

    /**
     * Returns the builder's callback without its type parameters.
     */
    public static Mapping getCallback(Builder builder) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return builder.callback;
    }

    @O20OptimizationData
    public float offsetRatio(long offset, long compressed) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
    }

    @O20OptimizationData
    public void setChar(char value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public Builder<A, ResultT> setAutoConnect(boolean autoConnect) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.autoConnect = autoConnect;
      return this;
    }

    public Builder<A, ResultT> setCallback(Mapping<A, TaskHolder3<ResultT>> callback) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.callback = callback;
      return this;
    }

    public Builder<A, ResultT> setFeatures(Feature... features) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.features = features;
      return this;
    }

    public ApiCall<A, ResultT> build() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      ArgumentChecks.checkArgument(callback != null, "execute parameter required");
      // Calls built here always get feature code 0. features may still be null, which turns
      // auto-connect off in the constructor.
      return new CallbackApiCall(this, features, autoConnect, 0);
    }
  }
}

/*
 * Models a JSON response that Gson fills through the SerializedName keys: the current room
 * settings and a list of selectable coin and number options. The nested types mirror the JSON
 * nesting, ConfigResponse to ConfigList to CoinConfig and NumberConfig, with RoomConfig beside
 * ConfigList. No setters exist, so values arrive only by deserialization. A key missing from the
 * JSON leaves an object field null and a numeric field 0. The transient fields are skipped both by
 * Java serialization and by Gson's default exclusion of transient fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigResponse implements Serializable {

  @O20OptimizationData
  public transient long paddingLong;
  @O20OptimizationData
  public transient int paddingInt;
  @O20OptimizationData
  public transient float paddingFloat;
  /**
   * Maps the JSON object under room_current_config, so getRoomCurrentConfig returns null when that
   * key is absent.
   */
  @SerializedName("room_current_config")
  private RoomConfig roomCurrentConfig;
  @SerializedName("config_list")
  private ConfigList configList;

  @O20OptimizationData
  public float placeholderFloat() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public long placeholderLong(int value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1L;
  }

  @O20OptimizationData
  public float placeholderFloat(float first, float second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1.0F;
  }

  public ConfigList getConfigList() {
    // Like every method in these classes, this first rewrites the shared static
    // MillerParty.millerSign by an arithmetic right shift of 3 and then a left shift of 1, so 40
    // becomes 10 and -1 becomes -2. The returned field does not depend on it.
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return configList;
  }

  public RoomConfig getRoomCurrentConfig() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return roomCurrentConfig;
  }

  /**
   * Groups the two option arrays found under config_list. Both getters return the fields as
   * stored, which are null when their keys are missing.
   */
  public static final class ConfigList implements Serializable {

    @O20OptimizationData
    public transient long paddingLong;
    @O20OptimizationData
    public transient int paddingInt;
    @O20OptimizationData
    public transient float paddingFloat;
    /**
     * The key coin holds an array of objects here, while inside CoinConfig and RoomConfig the same
     * key holds a number. Each class binds its own keys, so the names do not clash.
     */
    @SerializedName("coin")
    private List<CoinConfig> coinConfigs;
    @SerializedName("number")
    private List<NumberConfig> numberConfigs;

    @O20OptimizationData
    public float placeholderFloat(long first, long second) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1.0F;
    }

    @O20OptimizationData
    public float placeholderFloat() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1.0F;
    }

    @O20OptimizationData
    public int placeholderInt(float value) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1;
    }

    public List<CoinConfig> getCoinConfigs() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return coinConfigs;
    }

    public List<NumberConfig> getNumberConfigs() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return numberConfigs;
    }

    /**
     * One coin option, an id and a coin amount, both read as int.
     */
    public static final class CoinConfig implements Serializable {

      @O20OptimizationData
      public transient char paddingChar;
      @O20OptimizationData
      public transient long paddingLong;
      @SerializedName("id")
      private int id;
      @SerializedName("coin")
      private int coin;
      @SerializedName("default")
      private int defaultCoin;

      @O20OptimizationData
      public int placeholderInt(char first, char second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
      }

      @O20OptimizationData
      public long placeholderLong() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
      }

      public int getCoin() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return coin;
      }

      public int getId() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return id;
      }
    }

    /**
     * One number option, with an allowed range read from min and max. Nothing here checks that min
     * is not above max.
     */
    public static final class NumberConfig implements Serializable {

      @O20OptimizationData
      public transient char paddingChar;
      @O20OptimizationData
      public transient long paddingLong;
      @SerializedName("id")
      private int id;
      @SerializedName("min")
      private int minNumber;
      @SerializedName("max")
      private int maxNumber;
      @SerializedName("default")
      private int defaultNumber;
      @SerializedName("icon")
      private String icon;

      @O20OptimizationData
      public int placeholderInt(char value) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
      }

      @O20OptimizationData
      public float placeholderFloat(long first, long second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
      }

      public int getId() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return id;
      }

      public int getMaxNumber() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return maxNumber;
      }

      public int getMinNumber() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return minNumber;
      }
    }
  }

  /**
   * Current room settings. coin is read as a long here, so values beyond the int range that
   * CoinConfig uses still fit.
   */
  public static final class RoomConfig implements Serializable {

    @O20OptimizationData
    public transient float paddingFloat;
    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;
    @SerializedName("coin")
    private long coin;
    @SerializedName("number_min")
    private int numberMin;
    @SerializedName("number_max")
    private int numberMax;
    @SerializedName("icon")
    private String icon;

    @O20OptimizationData
    public long placeholderLong(float first, float second) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1L;
    }

    @O20OptimizationData
    public long placeholderLong() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1L;
    }

    @O20OptimizationData
    public int placeholderInt(long value) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1;
    }

    /**
     * Returns 0 when the coin key is absent, since Gson leaves an unset primitive field at its
     * default.
     */
    public long getCoin() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return coin;
    }

    public String getIcon() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return icon;
    }

    public int getNumberMax() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return numberMax;
    }
  }
}

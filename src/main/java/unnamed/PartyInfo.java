/*
 * Serializable party activity record that Gson fills using the @SerializedName keys. Most getters
 * return a field as stored. The two time-text getters treat the stored times as seconds and pass
 * milliseconds to TimeFormatUtil.formatUsDateTime, and getStatusText maps the status code to a
 * string resource. UserSummary holds one avatar per listed user and is Serializable as well.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.miller.parties.R;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Description：派对信息
 */
public final class PartyInfo implements Serializable {
  /**
   * transient keeps these padding fields out of Java serialization and, under Gson's default
   * rules, out of JSON.
   */
  @O20OptimizationData
  public transient int paddingInt;
  @O20OptimizationData
  public transient float paddingFloat;
  /**
   * Unlike the other fields, actId is public, so it can be written directly as well as read
   * through getActId.
   */
  @SerializedName("actId")
  public int actId; // 活动ID
  @SerializedName("isJoin")
  private boolean isJoin;
  @SerializedName("joinUser")
  private int joinUser; // 参与人数
  @SerializedName("beginTime")
  private long beginTime; // 开始时间
  @SerializedName("endTime")
  private long endTime; // 结束时间
  @SerializedName("status")
  private int status; // 状态 1准备 2开始 3结束
  @SerializedName("topic")
  private String topic; // 标题
  @SerializedName("bulletin")
  private String bulletin; // 公告
  @SerializedName("themeType")
  private int themeType; // 主题类型
  @SerializedName("image")
  private String image;
  @SerializedName("userList")
  private List<UserSummary> userList; // 用户列表

  @O20OptimizationData
  public void padInts(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float padValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  public int getActId() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return actId;
  }

  public String getBeginTimeText() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Multiplying by 1000L is done in long arithmetic, turning seconds into milliseconds without
    // int overflow; for example, 90 becomes 90000.
    return TimeFormatUtil.formatUsDateTime(beginTime * 1000L);
  }

  public String getBulletin() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return bulletin;
  }

  public String getEndTimeText() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return TimeFormatUtil.formatUsDateTime(endTime * 1000L);
  }

  public String getImage() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return image;
  }

  public int getJoinUser() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return joinUser;
  }

  public int getStatus() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return status;
  }

  public String getStatusText() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Codes 1, 2 and 3 pick distinct labels. Any other value, including 0 when the JSON omits
    // "status", gets the in-advance label.
    switch (status) {
      case 1:
        return ResourceUtils.getString(R.string.wastor_party_preparing);
      case 2:
        return ResourceUtils.getString(R.string.wastor_party_has_started);
      case 3:
        return ResourceUtils.getString(R.string.wastor_party_is_over);
      default:
        return ResourceUtils.getString(R.string.wastor_party_in_advance);
    }
  }

  public int getThemeType() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return themeType;
  }

  public String getTopic() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return topic;
  }

  public List<UserSummary> getUserList() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Returns the stored list reference, which is null when the JSON has no userList.
    return userList;
  }

  public boolean isJoined() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return isJoin;
  }

  /**
   * Nested user entry that carries only an avatar; because it is static, it holds no reference to
   * a PartyInfo.
   */
  public static final class UserSummary implements Serializable {
    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;
    @SerializedName("avatar")
    private String avatar;

    @O20OptimizationData
    public float padChars(char first, char second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
    }

    @O20OptimizationData
    public void padValue() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public String getAvatar() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return avatar;
    }
  }
}

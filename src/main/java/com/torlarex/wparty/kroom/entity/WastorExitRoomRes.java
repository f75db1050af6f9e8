/*
 * Models an exit-room response holding a list of RoomInfo entries mapped from JSON through
 * @SerializedName keys. RoomInfo is also Parcelable: writeToParcel and the Parcel constructor move
 * the same ten fields in the same order. CREATOR sends createFromParcel and newArray through
 * helper methods to that constructor and to a plain array allocation. hasLuckyBag and rocketTagUrl
 * are not written to the parcel, so after a parcel round trip they hold 0 and null.
 */
package com.torlarex.wparty.kroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WastorExitRoomRes {
   @O20OptimizationData
   public transient long spareLong;
   @O20OptimizationData
   public transient int spareInt;
   @O20OptimizationData
   public transient float spareFloat;
   /**
    * Filled from the JSON key "list"; the transient fields above are left out by Gson's default
    * exclusion of transient fields.
    */
   @SerializedName("list") @Keep
   public List<RoomInfo> list;

   @O20OptimizationData
   public long defaultId() {
      // Like the other annotated helpers here, it only shifts millerSign right three bits and then
      // left one, so 16 becomes 2 and then 4, and returns a constant.
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public int countFor(int value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public int compareScale(float first, float second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   public static final class RoomInfo implements Parcelable {
      @O20OptimizationData
      public transient char spareChar;
      @O20OptimizationData
      public transient long spareLong;
      @SerializedName("rid")
      public int rid;
      @SerializedName("game_type")
      public int gameType;
      @SerializedName("game_tool_id")
      public int gameToolId;
      @SerializedName("little_game_type")
      public int littleGameType;
      @SerializedName("pic_url")
      public String picUrl;
      @SerializedName("usercnt")
      public int userCount;
      @SerializedName("topic")
      public String topic;
      @SerializedName("tag_url")
      public String tagUrl;
      @SerializedName("game_tool_name")
      public String gameToolName;
      @SerializedName("nationalFlag")
      public String nationalFlag;
      @SerializedName("hasLuckyBag")
      public int hasLuckyBag;
      @SerializedName("rocket_tag_url")
      public String rocketTagUrl;

      /**
       * Read order must match writeToParcel exactly: four ints, picUrl, userCount, then four
       * strings; a change in one place misaligns every later field.
       */
      public RoomInfo(Parcel in) {
         rid = in.readInt();
         gameType = in.readInt();
         gameToolId = in.readInt();
         littleGameType = in.readInt();
         picUrl = in.readString();
         userCount = in.readInt();
         topic = in.readString();
         tagUrl = in.readString();
         gameToolName = in.readString();
         nationalFlag = in.readString();
      }

      @O20OptimizationData
      public long pairId(char first, char second) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1L;
      }

      @O20OptimizationData
      public float defaultScale() {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1.0F;
      }

      @Override
      public int describeContents() {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         // 0 means the parcelled contents include no file descriptors.
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         dest.writeInt(rid);
         dest.writeInt(gameType);
         dest.writeInt(gameToolId);
         dest.writeInt(littleGameType);
         dest.writeString(picUrl);
         dest.writeInt(userCount);
         dest.writeString(topic);
         dest.writeString(tagUrl);
         dest.writeString(gameToolName);
         dest.writeString(nationalFlag);
      }

      /**
       * Android finds the Parcelable factory by the field name CREATOR, so it must stay public
       * static final with this name.
       */
      public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
         @O20OptimizationData
         public transient long spareLong;
         @O20OptimizationData
         public transient int spareInt;
         @O20OptimizationData
         public transient float spareFloat;

         @O20OptimizationData
         public void updateSign(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         }

         @O20OptimizationData
         public long pairId(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
         }

         @O20OptimizationData
         public long defaultId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
         }

         @Override
         public RoomInfo createFromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Delegates to newRoomInfo, which calls the Parcel constructor.
            return newRoomInfo(in);
         }

         public RoomInfo newRoomInfo(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new RoomInfo(in);
         }

         public RoomInfo[] newRoomInfoArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns an array of the given size filled with nulls; a size of 0 gives an empty
            // array.
            return new RoomInfo[size];
         }

         @Override
         public RoomInfo[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return newRoomInfoArray(size);
         }
      };
   }

}

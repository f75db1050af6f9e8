/*
 * Holds the settings for an edit-content screen as a Serializable bean, and Gson maps each field
 * to and from the JSON key named in its @SerializedName. The transient fields and the methods that
 * return constants play no part in serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.torlarex.wpty.page.activity.WastorEditContentActivity;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EditContentConfig implements Serializable {
   /**
    * A fixed serialVersionUID lets stored instances keep deserializing while the field layout
    * stays the same.
    */
   private static final long serialVersionUID = 6596244734295569947L;
   @SerializedName("mTitle")
   public String title;
   @SerializedName("mHint")
   public String hint;
   @SerializedName("mContent")
   public String content;
   @SerializedName("mMinByteLength")
   public double minByteLength;
   @SerializedName("mMinLines")
   public int minLines;
   @SerializedName("mMaxLength")
   public int maxLength;
   @SerializedName("mFilterSpace")
   public boolean filterSpace;
   @SerializedName("mOnSaveListener")
   public WastorEditContentActivity.EventRecord onSaveListener;
   @SerializedName("mEventId")
   public int eventId;
   /**
    * Marking these fields transient keeps them out of Java serialization, and Gson skips transient
    * fields by default too.
    */
   @O20OptimizationData
   public transient int cursor;
   @O20OptimizationData
   public transient long startTime;
   @O20OptimizationData
   public transient float ratio;

   /**
    * Returns 1 whatever the object holds.
    */
   @O20OptimizationData
   public int getCount() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public int getIndex(int offset) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public void setSize(float width, float height) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }
}

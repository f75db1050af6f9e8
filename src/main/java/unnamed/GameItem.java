/*
 * Holds one game or banner entry that Gson maps from the JSON keys named in each SerializedName,
 * and that Java serialization can also carry. The no-argument constructor leaves every field at
 * its default, with clientImageRes null. The five-argument constructor fills an entry built in
 * code. The transient spare fields are skipped by Java serialization and by Gson's default rules.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

final public class GameItem implements Serializable{
     @O20OptimizationData
     public transient long spareLong;
     @O20OptimizationData
     public transient int spareInt;
     @O20OptimizationData
     public transient float spareFloat;

     public GameItem(){
         clientImageRes = null;
     }
     /**
      * desc is stored in url and layerType in sortOrder. The id, token, image and other JSON
      * fields stay at their defaults.
      */
     public GameItem(float ratio, String name, String desc, Object clientImageRes, int layerType){
          this.ratio = ratio;
          this.name = name;
          this.url = desc;
          this.clientImageRes = clientImageRes;
          this.sortOrder = layerType;
     }

     @O20OptimizationData
     public long signStamp() {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          return 1L;
     }

     @O20OptimizationData
     public int signValue(int value) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          return 1;
     }

     @O20OptimizationData
     public int compareValues(float first, float second) {
          MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          return 1;
     }

     @SerializedName("id")
     public int bannerId;

     @SerializedName("token")
     public String token;

     @SerializedName("game_type")
     public int gameType;

     @SerializedName("sort")
     public int sortOrder;
     @SerializedName("url")
     public String url;
     @SerializedName("image")
     public String imageUrl;

     /**
      * Declared as Object, so Gson fills it with a generic value such as a Double, a String or a
      * map, depending on the JSON.
      */
     @SerializedName("clientImageRes")
     public Object clientImageRes;
     @SerializedName("ratio")
     public float ratio;



     @SerializedName("name")
     public String name;


     @SerializedName("thirdGame")
     public int thirdGameFlag;

     @SerializedName("eventId")
     public int eventKey;

     @SerializedName("hot")
     public String hotText;




}

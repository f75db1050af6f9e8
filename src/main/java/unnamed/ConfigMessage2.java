/*
 * Defines a message type built on GeneratedMessage3. One shared default instance is created and
 * registered with the base class when the class loads. dispatchMethod answers numbered requests
 * from the base class.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public  final class ConfigMessage2 extends
        GeneratedMessage3 implements DataSource {

private static final ConfigMessage2 defaultInstance = new ConfigMessage2();

 static {
 // This static block runs after the defaultInstance field initializer above it, so the instance it
 // registers is already constructed.
 registerDefaultInstance(ConfigMessage2.class, defaultInstance);
  }

 private ConfigMessage2() {}

 public static ConfigMessage2 getDefaultInstance() {
 MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
  return defaultInstance;
  }

 
private int bitField;
private boolean frozen;
private boolean memoized;

 @O20OptimizationData public transient float scale;
 @O20OptimizationData public float adjustScale(float v){MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return 1;}
 @O20OptimizationData public transient long timestamp;
 @O20OptimizationData public long computeKey(char c, char d){MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return 1;}
 @O20OptimizationData public transient char marker;
 @O20OptimizationData public  void reset(){MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;}


 @Override
public final  Object dispatchMethod(int method, Object arg0, Object arg1){
MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
// The switch uses method minus one. So method 1 returns the byte 1, 3 returns the message info, 4
// a new instance, 5 a RangeSampler and 6 the default instance. Method 2 and any other value reach
// default and throw a NullPointerException.
switch (method - 1) {
  case 0:
return  (byte) 1;
 case 2: {
 final Object[] info =  new Object[] { "","","" };

      return newMessageInfo(defaultInstance,"",info);
 }
 case 3: return new ConfigMessage2();
 case 4: return  new RangeSampler(null);
 case 5:
  return defaultInstance;
 default:
  throw null;
 }
}
}

/*
 * Holds one immutable configuration message with a title, description, footer, mode code and
 * enabled flag. A single default instance is built in the static block, registered with
 * GeneratedMessage, and returned by both static accessors and by dynamicMethod. dynamicMethod is
 * the one entry point the message runtime uses to create instances, builders and schema info.
 * Getters return the stored values, while the has-methods report presence from a bit mask rather
 * than from the values themselves.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigMessage3 extends GeneratedMessage implements CursorProvider {

   /**
    * Created exactly once during class initialization; every caller of defaultInstance(),
    * instance() and dynamicMethod(6, …) gets this same object.
    */
   private static final ConfigMessage3 DEFAULT_INSTANCE;

   @O20OptimizationData
   public transient long elapsedMillis;

   @O20OptimizationData
   public transient int retryCount;

   @O20OptimizationData
   public transient float ratio;
   /**
    * Presence mask: bit 1 is title, 2 description, 4 footer, 8 the hasExtra bit and 16 the
    * hasFlagSet bit; for example a value of 5 makes hasTitle and hasFooter true and the other
    * three false.
    */
   private int presenceBits;
   private String title;
   private String description;
   private int modeCode;
   private String footer;
   private boolean enabled;

   /**
    * Strings start as empty rather than null, so getters on a fresh instance return "" even though
    * the has-methods report the fields absent; the constructor is private, so new instances come
    * only from the static block and dynamicMethod.
    */
   private ConfigMessage3() {
      this.title = "";
      this.description = "";
      this.footer = "";
   }

   static {
      ConfigMessage3 defaultInstance;
      defaultInstance = new ConfigMessage3();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessage.registerDefaultInstance(ConfigMessage3.class, defaultInstance);
   }

   public static ConfigMessage3 defaultInstance() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return DEFAULT_INSTANCE;
   }

   // Message runtime operations, selected by index.
   @Override
   public final Object dynamicMethod(int what, Object cursor, Object progress) {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      Object[] raw0;
      // The switch is on what - 1, so what 1 returns byte 1, 3 builds the message info, 4 a new
      // empty message, 5 a new SessionComponent builder and 6 the default; what 2 and any other
      // value return null.
      switch (what - 1) {
         case 0:
            return (byte) 1;
         case 2:
            raw0 = new Object[]{"", "", ConstantFlagProvider.INSTANCE, "", "", "", ""};
            return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", raw0);
         case 3:
            return new ConfigMessage3();
         case 4:
            return new SessionComponent();
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public static ConfigMessage3 instance() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return DEFAULT_INSTANCE;
   }

   public final String getTitle() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return this.title;
   }

   public final String getFooter() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return this.footer;
   }

   public final String getDescription() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return this.description;
   }

   public final boolean isEnabled() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return this.enabled;
   }

   public final boolean hasTitle() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return (this.presenceBits & 1) != 0;
   }

   public final boolean hasFooter() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return (this.presenceBits & 4) != 0;
   }

   public final boolean hasDescription() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return (this.presenceBits & 2) != 0;
   }

   public final boolean hasFlagSet() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return (this.presenceBits & 16) != 0;
   }

   public final boolean hasExtra() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      return (this.presenceBits & 8) != 0;
   }

   /**
    * The raw code goes through ConfigModes.fromCode, and a result of 0 is replaced by 1, so a code
    * that maps to 0 reads as mode 1; for example a stored 0 that fromCode returns as 0 is reported
    * as 1.
    */
   public final int getMode() {
      int signBits;
      signBits = MillerParty.millerSign >> 3;
      MillerParty.millerSign = signBits << 1;
      int raw;
      raw = this.modeCode;
      raw = ConfigModes.fromCode(raw);
      if (raw == 0) {
         raw = 1;
      }

      return raw;
   }

   @O20OptimizationData
   public int computeScore(long left, long right) {
      int m;
      m = MillerParty.millerSign >> 3;
      MillerParty.millerSign = m << 1;
      return 1;
   }

   @O20OptimizationData
   public void reset() {
      int j;
      j = MillerParty.millerSign >> 3;
      MillerParty.millerSign = j << 1;
   }

   @O20OptimizationData
   public void setLevel(float value) {
      int i;
      i = MillerParty.millerSign >> 3;
      MillerParty.millerSign = i << 1;
   }
}

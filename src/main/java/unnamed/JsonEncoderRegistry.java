/*
 * Keeps a per-class table of JSON encoders, a separate table of value serializers, a fallback
 * encoder and a serializeNulls flag, and hands them to a JsonStreamWriter for each write.
 * Registering a class in one table removes it from the other, so each class sits in at most one.
 * The constructor seeds serializers for String, Boolean and Date. configure, setSerializeNulls and
 * the register methods return this for chaining. The factory from newWriter reads the tables on
 * every write, so registrations made after it was created still apply.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class JsonEncoderRegistry implements Response2 {
   /**
    * Every registry's constructor installs this same instance as its defaultEncoder.
    */
   public static final DefaultObjectEncoder DEFAULT_ENCODER = new DefaultObjectEncoder(0);
   public static final DefaultValueEncoder STRING_ENCODER = new DefaultValueEncoder(0);
   public static final DefaultValueEncoder BOOLEAN_ENCODER = new DefaultValueEncoder(1);
   public static final JsonEncoderRegistry.DateSerializer DATE_ENCODER = new JsonEncoderRegistry.DateSerializer();
   @O20OptimizationData
   public transient float optimizationFloat;
   @O20OptimizationData
   public transient char optimizationChar;
   @O20OptimizationData
   public transient long optimizationLong;

   public final HashMap encoders = new HashMap<>();

   public final HashMap serializers = new HashMap<>();
   public final DefaultObjectEncoder defaultEncoder;
   /**
    * Stays false unless setSerializeNulls changes it, and is passed to each JsonStreamWriter.
    */
   public boolean serializeNulls;

   public JsonEncoderRegistry() {
      this.defaultEncoder = DEFAULT_ENCODER;
      this.serializeNulls = false;
      this.registerSerializer(String.class, STRING_ENCODER);
      this.registerSerializer(Boolean.class, BOOLEAN_ENCODER);
      // These go into serializers, not encoders. A later registerEncoder for one of these classes
      // removes the built-in serializer.
      this.registerSerializer(Date.class, DATE_ENCODER);
   }

   /**
    * Always throws. encodeOrThrow reports that no encoder exists and names the value's canonical
    * class, and rethrow passes the exception on unchanged. A null value instead fails with a
    * NullPointerException from getClass, which is rethrown the same way.
    */
   public static void encodeDefault(Object value, ValueWriter2 writer) {
      try {
         encodeOrThrow(value, writer);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Uses the same wrapper pattern as encodeDefault: any exception from writing, checked or not,
    * reaches the caller unchanged.
    */
   public static void encodeString(String value, Result3 writer) {
      try {
         writeString(value, writer);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static void encodeBoolean(Boolean value, Result3 writer) {
      try {
         writeBoolean(value, writer);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * These static accessors give the anonymous writer factory the live tables and settings of the
    * given registry.
    */
   public static Map getEncoders(JsonEncoderRegistry registry) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return registry.encoders;
   }

   public static Map getSerializers(JsonEncoderRegistry registry) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return registry.serializers;
   }

   public static Encoder getDefaultEncoder(JsonEncoderRegistry registry) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return registry.defaultEncoder;
   }

   public static boolean isSerializeNulls(JsonEncoderRegistry registry) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return registry.serializeNulls;
   }

   private static void encodeOrThrow(Object value, ValueWriter2 writer) throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
   }

   private static void writeString(String value, Result3 writer) throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      writer.value(value);
   }

   private static void writeBoolean(Boolean value, Result3 writer) throws IOException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      writer.value(value);
   }

   @O20OptimizationData
   public float constantFloat() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   public JsonWriterFactory newWriter() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return new JsonWriterFactory() {
         @O20OptimizationData
         public transient int optimizationInt;
         @O20OptimizationData
         public transient float optimizationFloat;

         @O20OptimizationData
         public int getIndentSize() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
         }

         @O20OptimizationData
         public void noOp(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         }

         // An IOException is caught and dropped, and the text written before it is returned. On
         // success this is the whole JSON.
         public String toJsonString(Object value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            StringWriter writer = new StringWriter();

            try {
               this.writeJson(value, writer);
            } catch (IOException e) {
            }

            return writer.toString();
         }

         public void writeJson(Object value, Writer writer) throws IOException {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            JsonEncoderRegistry registry = JsonEncoderRegistry.this;
            // The tables and flag are read from the registry at this call, not when newWriter ran.
            JsonStreamWriter streamWriter = new JsonStreamWriter(writer, JsonEncoderRegistry.getEncoders(registry), JsonEncoderRegistry.getSerializers(registry), JsonEncoderRegistry.getDefaultEncoder(registry), JsonEncoderRegistry.isSerializeNulls(registry));
            streamWriter.writeValue(value, false);
            streamWriter.flush();
         }
      };
   }

   /**
    * Lets the listener adjust this registry in place, then returns the same instance.
    */
   public JsonEncoderRegistry configure(ResultListener2 listener) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      listener.onResult(this);
      return this;
   }

   public JsonEncoderRegistry setSerializeNulls(boolean serializeNulls) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.serializeNulls = serializeNulls;
      return this;
   }

   /**
    * For example, registering an encoder for Date drops DATE_ENCODER from serializers. A later
    * registerSerializer for Date drops that encoder again, so the last call wins.
    */
   public <T> JsonEncoderRegistry registerEncoder(Class<T> type, Encoder<? super T> encoder) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.encoders.put(type, encoder);
      this.serializers.remove(type);
      return this;
   }

   public <T> JsonEncoderRegistry registerSerializer(Class<T> type, TypedCallback<? super T> serializer) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.serializers.put(type, serializer);
      this.encoders.remove(type);
      return this;
   }

   @Override
   public Response2 register(Class type, Encoder encoder) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return this.registerEncoder(type, encoder);
   }

   @O20OptimizationData
   public long constantLong(char value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public float constantFloat(long first, long second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
      // return type only lets callers write throw rethrow(...), and the method never returns
      // normally.
      throw (T) thrown;
   }

   public static final class DateSerializer implements TypedCallback {
      /**
       * SimpleDateFormat is not thread-safe, so writeDate formats under a lock on this shared
       * instance. The 'Z' is literal text, which matches the UTC zone set in the static block.
       */
      public static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      @O20OptimizationData
      public transient float optimizationFloat;
      @O20OptimizationData
      public transient char optimizationChar;
      @O20OptimizationData
      public transient long optimizationLong;

      static {
         ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
      }

      private DateSerializer() {
      }

      @O20OptimizationData
      public void noOp(float value) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @O20OptimizationData
      public long constantLong(char first, char second) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1L;
      }

      @O20OptimizationData
      public float constantFloat() {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1.0F;
      }

      /**
       * For example, the Date at epoch millisecond 0 is written as 1970-01-01T00:00:00.000Z. The
       * lock covers only the formatting, and the writer call happens outside it.
       */
      public void writeDate(Date date, Result3 writer) throws IOException {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         String formatted;
         synchronized (ISO_FORMAT) {
            formatted = ISO_FORMAT.format(date);
         }
         writer.value(formatted);
      }

      @Override
      public void write(Object value, Object writer) throws IOException {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         this.writeDate((Date) value, (Result3) writer);
      }
   }
}

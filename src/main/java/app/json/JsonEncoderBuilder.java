/*
 * Collects per-type encoders for a JSON text encoder and passes them to a JsonObjectWriter each
 * time encoding runs. A type maps either to an ObjectEncoder or to a ValueEncoder. The two
 * register methods keep any type in at most one map, so the last registration wins. String,
 * Boolean and Date start with value encoders. Any type without an entry goes to the fallback,
 * which by default throws EncodingException naming the type.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.TextEncoder;
import encoders.ValueEncoder;
import encoders.ValueWriter;
import config.EncoderConfig;
import config.EncoderConfigurator;

public final class JsonEncoderBuilder implements EncoderConfig {
   /**
    * Default fallback; the message uses getCanonicalName, which is null for anonymous and local
    * classes, so such types are reported as null.
    */
   private static final ObjectEncoder FALLBACK_ENCODER = (value, context) -> {
      throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
   };
   private static final ValueEncoder STRING_ENCODER = (value, writer) -> {
      String text = (String)value;
      ((ValueWriter)writer).f(text);
   };
   private static final ValueEncoder BOOLEAN_ENCODER = (value, writer) -> {
      Boolean flag = (Boolean)value;
      ((ValueWriter)writer).g(flag);
   };
   private static final DateEncoder DATE_ENCODER = new DateEncoder();
   private final Map objectEncoders = (Map)(new HashMap());
   private final Map valueEncoders = (Map)(new HashMap());
   private ObjectEncoder fallbackEncoder = FALLBACK_ENCODER;
   private boolean ignoreNullValues;

   public JsonEncoderBuilder() {
      this.registerValueEncoder(String.class, STRING_ENCODER);
      this.registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
      this.registerValueEncoder(Date.class, DATE_ENCODER);
   }

   @NotNull
   public final TextEncoder buildTextEncoder() {
      return new TextEncoder() {
         @Override
         public void a(@NotNull Object obj, @NotNull Writer writer) throws IOException {
            // Builder fields are read on every call, not when buildTextEncoder ran, so
            // configuration changed afterwards reaches encoders already built.
            JsonObjectWriter jsonWriter = new JsonObjectWriter(writer, JsonEncoderBuilder.this.objectEncoders, JsonEncoderBuilder.this.valueEncoders, JsonEncoderBuilder.this.fallbackEncoder, JsonEncoderBuilder.this.ignoreNullValues);
            jsonWriter.k(obj, false);
            jsonWriter.u();
         }

         @Override
         @NotNull
         public String b(@NotNull Object obj) {
            StringWriter stringWriter = new StringWriter();

            try {
               // If writing fails with IOException, the exception is dropped and whatever reached
               // the StringWriter so far is returned.
               this.a(obj, (Writer)stringWriter);
            } catch (IOException ignored) {
            }

            String encoded = ((StringWriter)stringWriter).toString();
            return encoded;
         }
      };
   }

   @NotNull
   public JsonEncoderBuilder configure(@NotNull EncoderConfigurator configurator) {
      configurator.a(this);
      return this;
   }

   public final JsonEncoderBuilder setIgnoreNullValues(final boolean ignoreNullValues) {
      this.ignoreNullValues = ignoreNullValues;
      return this;
   }

   @Override
   @NotNull
   public JsonEncoderBuilder a(@NotNull Class type, @NotNull ObjectEncoder encoder) {
      // Registering an object encoder drops any value encoder for the same type, so a lookup never
      // finds both; registerValueEncoder does the reverse.
      this.objectEncoders.put(type, encoder);
      this.valueEncoders.remove(type);
      return this;
   }

   @NotNull
   public final JsonEncoderBuilder registerValueEncoder(@NotNull Class type, @NotNull ValueEncoder valueEncoder) {
      this.valueEncoders.put(type, valueEncoder);
      this.objectEncoders.remove(type);
      return this;
   }

   private static final class DateEncoder implements ValueEncoder {
      @NotNull
      private static final DateFormat ISO_FORMAT;

      @Override
      public void a(@NotNull Object value, @NotNull Object writer) throws IOException {
         this.encodeDate((Date)value, (ValueWriter)writer);
      }

      public void encodeDate(@NotNull Date date, @NotNull ValueWriter writer) throws IOException {
         writer.f(ISO_FORMAT.format(date));
      }

      static {
         // Formats in UTC with millisecond precision and a literal Z suffix, so a time 250 ms past
         // a whole second ends in .250Z; Locale.US fixes the digits and symbols whatever the
         // device locale.
         DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
         df.setTimeZone(TimeZone.getTimeZone("UTC"));
         ISO_FORMAT = df;
      }
   }
}

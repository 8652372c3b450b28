/*
 * Converts JSON objects with the names "adults" and "childAges" to and from HotelOffer.Guests for
 * Moshi. Reading walks the object and hands each known value to an Int or List<Int> adapter taken
 * from the Moshi instance, clears one mask bit per name seen, and skips any other name. The object
 * is then built through a reflective constructor that also takes the mask and a marker, so
 * properties absent from the JSON take their declared defaults. That constructor is looked up once
 * and cached. Writing emits both names in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HotelOffer_GuestsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotelOffer.Guests>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adults", "childAges")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "adults")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "childAges")

  /**
   * Volatile so a constructor cached by one thread is seen by others; if two threads race, each
   * only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HotelOffer.Guests>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HotelOffer.Guests").append(')') }

  public override fun fromJson(reader: JsonReader): HotelOffer.Guests {
    var adults: Int? = null
    var childAges: List<Int?>? = null
    // All bits start set; bit 0 stands for adults and bit 1 for childAges, and a bit still set
    // makes the constructor use that parameter's default. With only adults present the mask ends
    // as -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adults = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so a null that is present replaces the
          // default instead of falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          childAges = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Always built through the synthetic defaults constructor, with the mask of fields present
    val localConstructor: Constructor<HotelOffer.Guests> = this.constructorRef ?:
        HotelOffer.Guests::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the marker parameter that the lookup above asks for.
    return localConstructor.newInstance(
        adults,
        childAges,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: HotelOffer.Guests?) {
    if (value == null) {
      // Null values are rejected here; wrapping the adapter with nullSafe handles them before this
      // method runs.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adults")
    nullableIntAdapter.toJson(writer, value.adults)
    writer.name("childAges")
    nullableListOfIntAdapter.toJson(writer, value.childAges)
    writer.endObject()
  }

}

/*
 * Converts HotelOffer.PriceVariations to and from a JSON object with an "average" amount and a
 * "changes" list using Moshi. Both properties are delegated to adapters that Moshi resolves for
 * BaseTotalAmount and for a List of PriceVariation. fromJson marks the keys it saw in a bit mask
 * and builds the object through a cached, reflected defaults constructor. toJson writes both keys
 * back in fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_PriceVariationsJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotelOffer.PriceVariations>() {
  private val options: JsonReader.Options = JsonReader.Options.of("average", "changes")

  private val nullableBaseTotalAmountAdapter: JsonAdapter<HotelOffer.BaseTotalAmount?> =
      moshi.adapter(HotelOffer.BaseTotalAmount::class.java, emptySet(), "average")

  /**
   * The parameterized List type makes Moshi supply a list adapter that reads each element with the
   * adapter it resolves for PriceVariation.
   */
  private val nullableListOfPriceVariationAdapter:
      JsonAdapter<List<HotelOffer.PriceVariation>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      HotelOffer.PriceVariation::class.java), emptySet(), "changes")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.PriceVariations>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("HotelOffer.PriceVariations").append(')') }

  override fun fromJson(reader: JsonReader): HotelOffer.PriceVariations {
    var average: HotelOffer.BaseTotalAmount? = null
    var changes: List<HotelOffer.PriceVariation>? = null
    // A cleared bit marks a property read from JSON; set bits leave the constructor default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          average = nullableBaseTotalAmountAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          changes = nullableListOfPriceVariationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Keys outside options are skipped with their values, so they never reach the
          // constructor.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 covers average and bit 1 covers changes; the parameter types must match the
    // constructor order, followed by the mask and the marker.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<HotelOffer.PriceVariations> = this.constructorRef ?:
        HotelOffer.PriceVariations::class.java.getDeclaredConstructor(HotelOffer.BaseTotalAmount::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Any property whose bit is still set is replaced by its default, whatever null was passed in
    // its argument slot.
    return localConstructor.newInstance(average, changes, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.PriceVariations?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written; how null values come out is left to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("average")
    nullableBaseTotalAmountAdapter.toJson(writer, value.average)
    writer.name("changes")
    nullableListOfPriceVariationAdapter.toJson(writer, value.changes)
    writer.endObject()
  }
}

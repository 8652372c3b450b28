/*
 * Converts IncludedCheckedBags to and from a JSON object with the keys weight and weightUnit,
 * using adapters obtained from the Moshi instance passed to the constructor. Reading records in a
 * bit mask which keys appeared and passes that mask to the Kotlin defaults constructor, so absent
 * properties take their declared defaults. Writing passes both properties to their adapters.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOfferSearch.IncludedCheckedBags
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [FlightOfferSearch.IncludedCheckedBags].
 */
public class FlightOfferSearch_IncludedCheckedBagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IncludedCheckedBags>() {
  /**
   * Positions in this list are the selectName results handled in fromJson: 0 is weight and 1 is
   * weightUnit, while unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weight", "weightUnit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "weight")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "weightUnit")

  @Volatile
  private var constructorRef: Constructor<IncludedCheckedBags>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("FlightOfferSearch.IncludedCheckedBags")
          .append(')')
    }

  public override fun fromJson(reader: JsonReader): IncludedCheckedBags {
    var weight: Int = 0
    var weightUnit: String? = null
    // All bits set means every property uses its default, and each key found clears its own bit.
    // For example, a body with only weight leaves 0xfffffffe, so bit 1 still asks for weightUnit's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the non-null Int fails here instead of leaving the placeholder 0.
          weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          weightUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The extra Int and marker parameters select the Kotlin synthetic constructor, which applies
    // defaults wherever a mask bit is still set. The marker argument is passed as null.
    val localConstructor: Constructor<IncludedCheckedBags> = this.constructorRef ?:
        IncludedCheckedBags::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      weight,
      weightUnit,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: IncludedCheckedBags?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("weight")
    intAdapter.toJson(writer, value.weight)
    writer.name("weightUnit")
    nullableStringAdapter.toJson(writer, value.weightUnit)
    writer.endObject()
  }
}

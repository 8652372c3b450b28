/*
 * Converts between JSON objects and Location.Address values using Moshi's streaming reader and
 * writer. fromJson reads five optional string keys through one shared nullable String adapter and
 * records in a bit mask which keys appeared. It then passes the values and the mask to the class's
 * default-argument constructor, which is found by reflection once and cached in constructorRef.
 * toJson writes all five keys back in a fixed order, and unknown keys are skipped on read.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Location_AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Location.Address>() {
  /**
   * The key order here fixes the indexes that selectName returns, from cityName at 0 through
   * regionCode at 4. The when branches and the mask bits below depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cityName", "cityCode",
      "countryName", "countryCode", "regionCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "cityName")

  @Volatile
  private var constructorRef: Constructor<Location.Address>? = null

  /**
   * A capacity of 38 is the exact length of "GeneratedJsonAdapter(Location.Address)": 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Location.Address").append(')')
  }

  override fun fromJson(reader: JsonReader): Location.Address {
    var cityName: String? = null
    var cityCode: String? = null
    var countryName: String? = null
    var countryCode: String? = null
    var regionCode: String? = null
    // Bits still set mark parameters the synthetic constructor fills with defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a known key is repeated, the later value overwrites the earlier one, and its mask bit
      // is already cleared.
      when (reader.selectName(options)) {
        0 -> {
          cityName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          cityCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        2 -> {
          countryName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b100.inv()
        }
        3 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b1000.inv()
        }
        4 -> {
          regionCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b10000.inv()
        }
        -1 -> {
          // Unknown names are consumed together with their values so that the reader stays
          // positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor = constructorRef
        ?: Location.Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Example: JSON holding only cityCode and regionCode clears bits 1 and 4 of -1, so cityName,
    // countryName and countryCode take their declared defaults. A key present with a null value
    // still clears its bit, so null is passed instead of the default.
    return localConstructor.newInstance(cityName, cityCode, countryName, countryCode, regionCode, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Location.Address?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cityName")
    nullableStringAdapter.toJson(writer, value.cityName)
    writer.name("cityCode")
    nullableStringAdapter.toJson(writer, value.cityCode)
    writer.name("countryName")
    nullableStringAdapter.toJson(writer, value.countryName)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("regionCode")
    nullableStringAdapter.toJson(writer, value.regionCode)
    writer.endObject()
  }
}

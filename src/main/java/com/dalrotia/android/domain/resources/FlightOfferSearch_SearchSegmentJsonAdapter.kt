/*
 * Converts SearchSegment objects to and from JSON objects with ten keys. Airport, aircraft,
 * emission and scalar values are delegated to adapters obtained from the Moshi instance. fromJson
 * accepts keys in any order, skips unknown ones and records in a bitmask which of the ten
 * appeared. It then builds the segment through a cached reflective constructor that gives every
 * absent property its declared default. toJson writes all ten keys in a fixed order, reusing the
 * same adapters.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOfferSearch.Aircraft
import com.dalrotia.android.domain.resources.FlightOfferSearch.AirportInfo
import com.dalrotia.android.domain.resources.FlightOfferSearch.Co2Emissions
import com.dalrotia.android.domain.resources.FlightOfferSearch.SearchSegment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FlightOfferSearch_SearchSegmentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchSegment>() {
  /**
   * A key's index in this list is its branch number in fromJson and the bit it clears; for
   * example, co2Emissions at index 9 clears bit 9 via 0xfffffdff.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("departure", "arrival",
      "carrierCode", "number", "aircraft", "duration", "id", "numberOfStops", "blacklistedInEU",
      "co2Emissions")

  /**
   * Serves both departure and arrival.
   */
  private val nullableAirportInfoAdapter: JsonAdapter<AirportInfo?> =
      moshi.adapter(AirportInfo::class.java, emptySet(), "departure")

  /**
   * Serves carrierCode, number, duration and id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "carrierCode")

  private val nullableAircraftAdapter: JsonAdapter<Aircraft?> = moshi.adapter(Aircraft::class.java,
      emptySet(), "aircraft")

  /**
   * intAdapter and booleanAdapter return null on JSON null, which fromJson turns into an error
   * rather than a zero or false.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "numberOfStops")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "blacklistedInEU")

  private val nullableListOfCo2EmissionsAdapter: JsonAdapter<List<Co2Emissions>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Co2Emissions::class.java),
      emptySet(), "co2Emissions")

  @Volatile
  private var constructorRef: Constructor<SearchSegment>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FlightOfferSearch.SearchSegment").append(')') }

  override fun fromJson(reader: JsonReader): SearchSegment {
    var departure: AirportInfo? = null
    var arrival: AirportInfo? = null
    var carrierCode: String? = null
    var number: String? = null
    var aircraft: Aircraft? = null
    var duration: String? = null
    var id: String? = null
    // Starting at 0 and false only gives the variables a value; when the key is missing, its bit
    // stays set and the constructor substitutes the declared default.
    var numberOfStops: Int = 0
    var blacklistedInEU: Boolean = false
    var co2Emissions: List<Co2Emissions>? = null
    // Only the ten low bits matter, one per key. For example, reading just departure and
    // numberOfStops gives -1 and 0xfffffffe and 0xffffff7f, clearing bits 0 and 7, so the other
    // eight properties take their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null still clears the bit, so departure becomes null rather than its default;
            // a repeated key overwrites the earlier value.
            departure = nullableAirportInfoAdapter.fromJson(reader)
            mask = mask and 0xfffffffe.toInt()
         }
        1 -> {
            arrival = nullableAirportInfoAdapter.fromJson(reader)
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            carrierCode = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            number = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            aircraft = nullableAircraftAdapter.fromJson(reader)
            mask = mask and 0xffffffef.toInt()
        }
        5 -> {
            duration = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
            id = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
            // A null raises JsonDataException carrying the key and reader path.
            numberOfStops = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfStops",
                    "numberOfStops", reader)
            mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
            blacklistedInEU = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "blacklistedInEU", "blacklistedInEU", reader)
            mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
            co2Emissions = nullableListOfCo2EmissionsAdapter.fromJson(reader)
            mask = mask and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must match exactly: the ten properties, then the int mask and the marker
    // class; a mismatch makes getDeclaredConstructor throw NoSuchMethodException. The result is
    // cached in the volatile field so later calls skip the reflective lookup.
    val localConstructor: Constructor<SearchSegment> = constructorRef ?:
        SearchSegment::class.java.getDeclaredConstructor(AirportInfo::class.java,
            AirportInfo::class.java, String::class.java, String::class.java, Aircraft::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Values go in declaration order; the mask says which of them to replace with defaults, and
    // the final null fills the marker slot.
    return localConstructor.newInstance(
        departure,
        arrival,
        carrierCode,
        number,
        aircraft,
        duration,
        id,
        numberOfStops,
        blacklistedInEU,
        co2Emissions,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchSegment?) {
    // Null throws here; wrapping this adapter with nullSafe() is needed to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("departure")
    nullableAirportInfoAdapter.toJson(writer, value.departure)
    writer.name("arrival")
    nullableAirportInfoAdapter.toJson(writer, value.arrival)
    writer.name("carrierCode")
    nullableStringAdapter.toJson(writer, value.carrierCode)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)
    writer.name("aircraft")
    nullableAircraftAdapter.toJson(writer, value.aircraft)
    writer.name("duration")
    nullableStringAdapter.toJson(writer, value.duration)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("numberOfStops")
    // The primitive properties always produce a value, while nullable ones pass null through to
    // their delegate adapter.
    intAdapter.toJson(writer, value.numberOfStops)
    writer.name("blacklistedInEU")
    booleanAdapter.toJson(writer, value.blacklistedInEU)
    writer.name("co2Emissions")
    nullableListOfCo2EmissionsAdapter.toJson(writer, value.co2Emissions)
    writer.endObject()
  }
}

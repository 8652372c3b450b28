/*
 * Converts a FlightStop to and from a JSON object. fromJson reads the keys it knows, using the
 * shared String adapter or the AircraftEquipment adapter, and records in a bitmask which keys
 * appeared. It then builds the object through a constructor that is looked up once and cached.
 * That constructor fills every key left out of the input with the property's default. toJson
 * writes all five properties back under the same names.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOffer.AircraftEquipment
import com.dalrotia.android.domain.resources.FlightOffer.FlightStop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_FlightStopJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightStop>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the branch
   * numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iataCode", "newAircraft",
      "duration", "arrivalAt", "departureAt")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iataCode")

  private val aircraftEquipmentAdapter: JsonAdapter<AircraftEquipment?> =
      moshi.adapter(AircraftEquipment::class.java, emptySet(), "newAircraft")

  @Volatile
  private var constructorRef: Constructor<FlightStop>? = null

  /**
   * The capacity of 44 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 22 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FlightOffer.FlightStop").append(')') }

  override fun fromJson(reader: JsonReader): FlightStop {
    var iataCode: String? = null
    var newAircraft: AircraftEquipment? = null
    var duration: String? = null
    var arrivalAt: String? = null
    var departureAt: String? = null
    // All bits start set, and each key that is read clears its own bit, from iataCode at bit 0 to
    // departureAt at bit 4. For example, input with only iataCode and duration leaves 0xfffffffa,
    // so bits 1, 3 and 4 stay set and newAircraft, arrivalAt and departureAt take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Whatever the adapter returns, null included, clears the bit and so replaces the
          // default. If a key appears twice, the later value overwrites the earlier one.
          iataCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          newAircraft = aircraftEquipmentAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          duration = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          arrivalAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          departureAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // For an unknown key, selectName returns -1, and both the name and the value are
          // skipped, so extra fields in the input are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The volatile field is read only once into a local. If two threads both find it empty, they
    // only repeat the same lookup and store the same constructor.
    val localConstructor: Constructor<FlightStop>? = constructorRef
    return if (localConstructor == null) {
      // This is Kotlin's defaults-aware constructor: the five properties, then the Int bitmask,
      // then a marker parameter that is always passed as null.
      val constructor = FlightStop::class.java.getDeclaredConstructor(String::class.java,
          AircraftEquipment::class.java, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(iataCode, newAircraft, duration, arrivalAt, departureAt, mask0,
          null)
    } else {
      localConstructor.newInstance(iataCode, newAircraft, duration, arrivalAt, departureAt, mask0,
          null)
    }
  }

  /**
   * A null value throws instead of producing JSON null. Every property is written in a fixed
   * order, whatever its value, so absent input keys come back out with their default values.
   */
  override fun toJson(writer: JsonWriter, value: FlightStop?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iataCode")
    stringAdapter.toJson(writer, value.iataCode)
    writer.name("newAircraft")
    aircraftEquipmentAdapter.toJson(writer, value.newAircraft)
    writer.name("duration")
    stringAdapter.toJson(writer, value.duration)
    writer.name("arrivalAt")
    stringAdapter.toJson(writer, value.arrivalAt)
    writer.name("departureAt")
    stringAdapter.toJson(writer, value.departureAt)
    writer.endObject()
  }
}

/*
 * Reads and writes Itinerary as a JSON object holding a duration string and a list of segments;
 * SearchSegment items go through whatever adapter Moshi supplies for List<SearchSegment>. fromJson
 * accepts the keys in any order, skips unknown ones and tracks the keys it sees in mask0. It then
 * builds the instance through the cached defaults constructor. toJson hands both properties, nulls
 * included, to their nullable adapters.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOfferSearch.Itinerary
import com.dalrotia.android.domain.resources.FlightOfferSearch.SearchSegment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [FlightOfferSearch.Itinerary].
 */
public class FlightOfferSearch_ItineraryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Itinerary>() {
  /**
   * The index of each name here is the branch number used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "segments")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "duration")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi can resolve an adapter for
   * SearchSegment items instead of treating the entries as untyped values.
   */
  private val nullableListOfSearchSegmentAdapter: JsonAdapter<List<SearchSegment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchSegment::class.java),
      emptySet(), "segments")

  @Volatile
  private var constructorRef: Constructor<Itinerary>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FlightOfferSearch.Itinerary").append(')')
    }

  public override fun fromJson(reader: JsonReader): Itinerary {
    var duration: String? = null
    var segments: List<SearchSegment>? = null
    // Bit 0 stands for duration and bit 1 for segments, and a bit still set after parsing means
    // that key was missing. An explicit JSON null still clears its bit, so the property becomes
    // null rather than its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          segments = nullableListOfSearchSegmentAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This signature must match the class's parameters plus the mask and marker, or
    // getDeclaredConstructor throws NoSuchMethodException. Once found, the constructor is cached
    // for later parses.
    val localConstructor: Constructor<Itinerary> = this.constructorRef ?:
        Itinerary::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      duration,
      segments,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Itinerary?) {
    // Only a null top-level value is rejected. Null properties are passed on to their nullable
    // adapters.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    nullableStringAdapter.toJson(writer, value.duration)
    writer.name("segments")
    nullableListOfSearchSegmentAdapter.toJson(writer, value.segments)
    writer.endObject()
  }
}

/*
 * Reads and writes SeatMap.Arrival as a JSON object holding only "iataCode". On read, a missing
 * key leaves the constructor's default in place, while a present key, even a null one, overrides
 * it. Unknown keys are skipped, and if "iataCode" appears more than once, the last value wins.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SeatMap_ArrivalJsonAdapter(moshi: Moshi) : JsonAdapter<SeatMap.Arrival>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iataCode")


  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "iataCode")

  @Volatile
  private var constructorRef: Constructor<SeatMap.Arrival>? = null

  public override fun toJson(writer: JsonWriter, value: SeatMap.Arrival?) {
    // Null is rejected here, so callers that need to handle a null Arrival must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iataCode")
    nullableStringAdapter.toJson(writer, value.iataCode)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): SeatMap.Arrival {
    var iataCode: String? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iataCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SeatMap.Arrival> = this.constructorRef ?:
        SeatMap.Arrival::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(iataCode, mask0, null)
  }

  /**
   * The capacity of 37 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 15
   * for "SeatMap.Arrival" and 1 for ")".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SeatMap.Arrival").append(')') }
}

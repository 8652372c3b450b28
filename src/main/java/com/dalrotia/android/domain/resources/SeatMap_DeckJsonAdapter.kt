/*
 * Converts SeatMap.Deck to and from JSON with the fields "deckType" and "deckConfiguration". The
 * configuration is handed to whatever adapter Moshi supplies for SeatMap.DeckConfiguration.
 * fromJson collects both values and a presence mask, then calls a reflectively cached
 * default-argument constructor. toJson always writes both names, writing null values as they are.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SeatMap_DeckJsonAdapter(moshi: Moshi) : JsonAdapter<SeatMap.Deck>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deckType", "deckConfiguration")


  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "deckType")

  private val nullableDeckConfigurationAdapter: JsonAdapter<SeatMap.DeckConfiguration> =
      moshi.adapter(SeatMap.DeckConfiguration::class.java, emptySet(), "deckConfiguration")

  @Volatile
  private var constructorRef: Constructor<SeatMap.Deck>? = null

  public override fun toJson(writer: JsonWriter, value: SeatMap.Deck?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deckType")
    nullableStringAdapter.toJson(writer, value.deckType)
    writer.name("deckConfiguration")
    nullableDeckConfigurationAdapter.toJson(writer, value.deckConfiguration)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): SeatMap.Deck {
    var deckType: String? = null
    var deckConfiguration: SeatMap.DeckConfiguration? = null
    // Bit 0 stands for deckType and bit 1 for deckConfiguration; a bit that is still set means
    // that field's default is used. With both keys present, -1 becomes -4; with only
    // deckConfiguration present, it becomes -3, so deckType falls back to its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name, so the option
      // order must stay in step with these branches and the mask bits.
      when (reader.selectName(options)) {
        0 -> {
          deckType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deckConfiguration = nullableDeckConfigurationAdapter.fromJson(reader)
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
    val localConstructor: Constructor<SeatMap.Deck> = this.constructorRef ?:
        SeatMap.Deck::class.java.getDeclaredConstructor(String::class.java,
        SeatMap.DeckConfiguration::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(deckType, deckConfiguration, mask0, null)
  }

  /**
   * The capacity of 34 equals 21 characters for "GeneratedJsonAdapter(", plus 12 for
   * "SeatMap.Deck", plus 1 for ")".
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SeatMap.Deck").append(')') }
}

/*
 * Converts HotelSentiment to and from a JSON object with five named fields, using Moshi adapters
 * for strings, ints and the nested Sentiment. Reading matches names against a fixed options list,
 * skips unknown names, and tracks in a bitmask which fields appeared. It then calls the class's
 * defaults constructor, found by reflection once and cached, so absent fields get their Kotlin
 * defaults. Writing emits all five fields in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelSentimentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HotelSentiment>() {
    /**
     * selectName returns the position in this list, so the order here must match the when branches
     * 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hotelId", "type",
        "overallRating", "numberOfReviews", "sentiments")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hotelId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "overallRating")

    private val nullableSentimentAdapter: JsonAdapter<HotelSentiment.Sentiment?> =
        moshi.adapter(HotelSentiment.Sentiment::class.java, emptySet(), "sentiments")

    @Volatile
    private var constructorRef: Constructor<HotelSentiment>? = null

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("HotelSentiment").append(')') }

    override fun fromJson(reader: JsonReader): HotelSentiment {
        var hotelId: String? = null
        var type: String? = null
        // These zeros are placeholders; while a field's mask bit stays set, the constructor
        // ignores the value passed and applies the default.
        var overallRating: Int? = 0
        var numberOfReviews: Int? = 0
        var sentiments: HotelSentiment.Sentiment? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hotelId = nullableStringAdapter.fromJson(reader)
                    // Example: hotelId clears bit 0 with -2, and sentiments clears bit 4 with -17,
                    // so reading just those two leaves -1 and -2 and -17 = -18.
                    mask0 = mask0 and -2
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    // An explicit JSON null for a number field throws instead of falling back to
                    // the default.
                    overallRating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overallRating",
                        "overallRating", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    numberOfReviews = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfReviews",
                        "numberOfReviews", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    sentiments = nullableSentimentAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
            }
        }
        reader.endObject()
        // Signature is the five properties, then the int mask, then the marker type; a race
        // between threads can only repeat the lookup.
        val localConstructor: Constructor<HotelSentiment> = constructorRef ?:
        HotelSentiment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            HotelSentiment.Sentiment::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(hotelId, type, overallRating, numberOfReviews, sentiments,
            mask0, null)
    }

    /**
     * Names written here match the options list, so output reads back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value: HotelSentiment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotelId")
        nullableStringAdapter.toJson(writer, value.hotelId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("overallRating")
        intAdapter.toJson(writer, value.overallRating)
        writer.name("numberOfReviews")
        intAdapter.toJson(writer, value.numberOfReviews)
        writer.name("sentiments")
        nullableSentimentAdapter.toJson(writer, value.sentiments)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects and FlightOffer instances using Moshi. fromJson reads the four
 * known keys through shared delegate adapters and skips any other key. It records in a bitmask
 * which keys were seen, then passes the values and the mask to FlightOffer's Kotlin defaults
 * constructor, which is looked up by reflection once and kept in constructorRef. toJson writes the
 * same four keys back in a fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@OptIn(ExperimentalStdlibApi::class)
class FlightOfferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlightOffer>() {
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("FlightOffer") // ktlint-disable experimental:argument-list-wrapping
            append(')')
        }

    /**
     * The order here fixes the index that selectName returns, from "type" as 0 to
     * "choiceProbability" as 3, and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "offerItems",
            "choiceProbability",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val nullableListOfOfferItemAdapter: JsonAdapter<List<FlightOffer.OfferItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FlightOffer.OfferItem::class.java),
            emptySet(),
            "offerItems",
        )

    @Volatile
    private var constructorRef: Constructor<FlightOffer>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): FlightOffer {
        var type: String? = null
        var id: String? = null
        var offerItems: List<FlightOffer.OfferItem>? = null
        var choiceProbability: String? = null

        reader.beginObject()
        // All bits start set; in a Kotlin defaults constructor a set bit makes the parameter at
        // that position take its declared default, so a key missing from the JSON keeps
        // FlightOffer's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks "type" as supplied even when its JSON value is null, so
                    // an explicit null replaces the default. Example: if only "id" arrives, mask0
                    // ends as 0xfffffffd, with bit 1 clear and bits 0, 2 and 3 still set.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    offerItems = nullableListOfOfferItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    choiceProbability = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // The parameter list must match FlightOffer's defaults constructor: the four property
        // types in declaration order, then the int mask and the marker type; reordering or
        // retyping a property means changing this list too.
        val localConstructor: Constructor<FlightOffer> =
            constructorRef
                ?: FlightOffer::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            id,
            offerItems,
            choiceProbability,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FlightOffer?,
    ) {
        // Null values are refused here; callers that need null support wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("offerItems")
        nullableListOfOfferItemAdapter.toJson(writer, value.offerItems)
        writer.name("choiceProbability")
        nullableStringAdapter.toJson(writer, value.choiceProbability)
        writer.endObject()
    }
}

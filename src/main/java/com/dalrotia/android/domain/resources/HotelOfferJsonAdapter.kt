/*
 * Converts HotelOffer objects to and from JSON objects with the keys type, hotel, available and
 * offers, handing each value to an adapter taken from the Moshi instance at construction. fromJson
 * reads the keys in any order into locals and records which keys it has seen in a bit mask. It
 * then calls HotelOffer's default-argument constructor through reflection, so absent keys take the
 * class's own defaults. toJson writes all four keys in a fixed order, and the reflected
 * constructor is looked up once and kept in constructorRef.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOfferJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer>() {
    /**
     * The key order here sets the indices that selectName returns in fromJson: 0 type, 1 hotel, 2
     * available, 3 offers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "hotel", "available",
            "offers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val nullableHotelAdapter: JsonAdapter<HotelOffer.Hotel?> =
            moshi.adapter(HotelOffer.Hotel::class.java, emptySet(), "hotel")

    /**
     * Non-null Boolean adapter, so fromJson rejects a JSON null for available instead of storing
     * it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "available")

    private val nullableListOfOfferAdapter: JsonAdapter<List<HotelOffer.Offer>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HotelOffer.Offer::class.java),
                    emptySet(), "offers")

    /**
     * Filled on the first fromJson and reused afterwards; volatile so a stored constructor is
     * visible to other threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HotelOffer>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HotelOffer").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HotelOffer {
        var type: String? = null
        var hotel: HotelOffer.Hotel? = null
        var available: Boolean? = false
        var offers: List<HotelOffer.Offer>? = null

        // All bits start set and each key read clears its bit (type 1, hotel 2, available 4,
        // offers 8); with only hotel and offers present, mask = -1 & ~2 & ~8 = -11, so type and
        // available keep their defaults.
        var mask = -1
        reader.beginObject()
        // A key that appears twice overwrites the earlier value, and its bit is already clear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1L.inv().toInt()
                }
                1 -> {
                    hotel = nullableHotelAdapter.fromJson(reader)
                    mask = mask and 2L.inv().toInt()
                }
                2 -> {
                    // An explicit null throws; if the key is absent, bit 4 stays set and
                    // HotelOffer's default replaces the false placeholder.
                    available = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("available", "available", reader)
                    mask = mask and 4L.inv().toInt()
                }
                3 -> {
                    offers = nullableListOfOfferAdapter.fromJson(reader)
                    mask = mask and 8L.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter classes must follow HotelOffer's constructor order, then the int mask and
        // the marker class; any change to the properties must be mirrored here and in newInstance.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<HotelOffer> = this.constructorRef ?:
                HotelOffer::class.java.getDeclaredConstructor(String::class.java, HotelOffer.Hotel::class.java, Boolean::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The final null fills the marker slot, which only picks out this constructor's signature.
        return localConstructor.newInstance(
                type,
                hotel,
                available,
                offers,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: HotelOffer?) {
        // Callers that need to write a null HotelOffer wrap this adapter with nullSafe(), which
        // deals with null before this method runs.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("hotel")
        nullableHotelAdapter.toJson(writer, value.hotel)
        writer.name("available")
        booleanAdapter.toJson(writer, value.available)
        writer.name("offers")
        nullableListOfOfferAdapter.toJson(writer, value.offers)
        writer.endObject()
    }
}

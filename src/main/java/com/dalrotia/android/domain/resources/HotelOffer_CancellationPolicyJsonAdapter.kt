/*
 * Converts HotelOffer.CancellationPolicy to and from a JSON object with six keys: type, amount,
 * numberOfNights, percentage, deadline and description. The four string keys share one nullable
 * string adapter. numberOfNights uses a boxed Int adapter, and description uses an adapter for the
 * nested TextWithLanguageType object, all taken from the Moshi instance at construction. fromJson
 * collects the values and a bit mask of the keys seen, then calls the class's default-argument
 * constructor, which is reflected once and kept in constructorRef. toJson writes all six keys in a
 * fixed order.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_CancellationPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<HotelOffer.CancellationPolicy>() {
    /**
     * selectName returns indices 0 to 5 in this order, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "amount", "numberOfNights",
            "percentage", "deadline", "description")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * javaObjectType gives the boxed Integer, so a JSON null for numberOfNights is stored as null
     * instead of failing as a primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "numberOfNights")

    private val nullableTextWithLanguageTypeAdapter: JsonAdapter<HotelOffer.TextWithLanguageType?> =
            moshi.adapter(HotelOffer.TextWithLanguageType::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<HotelOffer.CancellationPolicy>? = null

    /**
     * The capacity of 51 is the exact length of the finished string.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("HotelOffer.CancellationPolicy").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HotelOffer.CancellationPolicy {
        var type: String? = null
        var amount: String? = null
        var numberOfNights: Int? = null
        var percentage: String? = null
        var deadline: String? = null
        var description: HotelOffer.TextWithLanguageType? = null

        // Bits 1, 2, 4, 8, 16 and 32 map to type, amount, numberOfNights, percentage, deadline and
        // description; a policy with only type and deadline gives mask = -1 & ~1 & ~16 = -18,
        // leaving the other four on their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1L.inv().toInt()
                }
                1 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2L.inv().toInt()
                }
                2 -> {
                    // A JSON null here still clears bit 4, so the property becomes null rather
                    // than its default, while an absent key keeps the default.
                    numberOfNights = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4L.inv().toInt()
                }
                3 -> {
                    percentage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8L.inv().toInt()
                }
                4 -> {
                    deadline = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16L.inv().toInt()
                }
                5 -> {
                    // The nested adapter reads the whole description object before the loop moves
                    // to the next key.
                    description = nullableTextWithLanguageTypeAdapter.fromJson(reader)
                    mask = mask and 32L.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes an unknown key's entire value, nested or not, so the loop
                    // stays aligned on names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // numberOfNights is listed as the boxed Integer class and the mask as primitive int;
        // changing either, or any constructor parameter not mirrored here, makes the lookup fail.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<HotelOffer.CancellationPolicy> = this.constructorRef ?:
                HotelOffer.CancellationPolicy::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, HotelOffer.TextWithLanguageType::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Arguments follow the order of the reflected parameter list, and the trailing null fills
        // the marker slot.
        return localConstructor.newInstance(
                type,
                amount,
                numberOfNights,
                percentage,
                deadline,
                description,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: HotelOffer.CancellationPolicy?) {
        // Writing a null policy requires wrapping this adapter with nullSafe(), which handles null
        // before this method is called.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value.amount)
        writer.name("numberOfNights")
        nullableIntAdapter.toJson(writer, value.numberOfNights)
        writer.name("percentage")
        nullableStringAdapter.toJson(writer, value.percentage)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value.deadline)
        writer.name("description")
        // description is written as a nested object through its own adapter.
        nullableTextWithLanguageTypeAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}

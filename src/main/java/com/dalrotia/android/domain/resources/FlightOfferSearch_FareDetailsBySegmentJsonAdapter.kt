/*
 * Maps FlightOfferSearch.FareDetailsBySegment to and from JSON: four nullable strings plus a
 * nested IncludedCheckedBags object, which is delegated to the adapter that Moshi supplies for
 * that type. fromJson collects the fields, clearing one bit of mask0 per field seen, and passes
 * the values and mask to the Kotlin default-arguments constructor. That constructor is located
 * reflectively on first use and cached. toJson writes the five fields back under the same JSON
 * names, including "class".
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOfferSearch_FareDetailsBySegmentJsonAdapter(moshi: Moshi) : JsonAdapter<FlightOfferSearch.FareDetailsBySegment>() {
    /**
     * The JSON name "class" is index 3 and is stored in segmentClass, since class is a reserved
     * word in Kotlin.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segmentId", "cabin", "fareBasis", "class",
            "includedCheckedBags")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "segmentId")

    /**
     * The nested object is parsed and written by whatever adapter Moshi resolves for
     * IncludedCheckedBags; its failures propagate out of fromJson and toJson unchanged.
     */
    private val nullableIncludedCheckedBagsAdapter: JsonAdapter<FlightOfferSearch.IncludedCheckedBags?> =
            moshi.adapter(FlightOfferSearch.IncludedCheckedBags::class.java, emptySet(), "includedCheckedBags")

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("FlightOfferSearch.FareDetailsBySegment").append(')') }

    override fun fromJson(reader: JsonReader): FlightOfferSearch.FareDetailsBySegment {
        var segmentId: String? = null
        var cabin: String? = null
        var fareBasis: String? = null
        var segmentClass: String? = null
        var includedCheckedBags: FlightOfferSearch.IncludedCheckedBags? = null

        // Bit i stands for option index i, and a set bit means the constructor should use its
        // default. If only segmentId and includedCheckedBags arrive, bits 0 and 4 are cleared and
        // the mask is 0xffffffee, so cabin, fareBasis and segmentClass take defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that occurs twice is read twice, so the later value overwrites the earlier
            // one, and unknown keys are skipped together with their values.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    segmentId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cabin = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    fareBasis = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    segmentClass = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 (value 8), the bit for segmentClass.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    includedCheckedBags = this.nullableIncludedCheckedBagsAdapter.fromJson(reader)
                    // Clears bit 4 (value 16); a JSON null here still counts as present, so null
                    // is passed rather than the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the declared constructor order exactly: five field types,
        // then the Int mask and the marker; the lookup fails if FareDetailsBySegment's constructor
        // changes.
        @Suppress("UNCHECKED_CAST", "RedundantCast") val localConstructor: Constructor<FlightOfferSearch.FareDetailsBySegment> =
                this.constructorRef ?:
                FlightOfferSearch.FareDetailsBySegment::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                FlightOfferSearch.IncludedCheckedBags::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
        return localConstructor.newInstance(segmentId,
            cabin,
            fareBasis,
            segmentClass,
            includedCheckedBags,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FlightOfferSearch.FareDetailsBySegment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        this.nullableStringAdapter.toJson(writer, value.segmentId)
        writer.name("cabin")
        this.nullableStringAdapter.toJson(writer, value.cabin)
        writer.name("fareBasis")
        this.nullableStringAdapter.toJson(writer, value.fareBasis)
        // Written under "class" so the output mirrors the name that fromJson accepts.
        writer.name("class")
        this.nullableStringAdapter.toJson(writer, value.segmentClass)
        writer.name("includedCheckedBags")
        this.nullableIncludedCheckedBagsAdapter.toJson(writer, value.includedCheckedBags)
        writer.endObject()
    }

    /**
     * Reflection is paid once; later calls reuse this volatile cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FlightOfferSearch.FareDetailsBySegment>? = null
}

/*
 * Converts between a JSON object and HotelOffer.Hotel through a Moshi JsonAdapter. fromJson reads
 * each known key through a delegate adapter fetched from Moshi at construction. It records which
 * keys appeared in a bit mask and builds the object with the reflective default-arguments
 * constructor, so omitted properties get their Kotlin defaults. toJson writes all sixteen
 * properties back under the same names. The cached constructor is the only state shared across
 * calls.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_HotelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotelOffer.Hotel>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "hotelId", "chainCode",
      "brandCode", "dupeId", "name", "rating", "description", "amenities", "media", "cityCode",
      "latitude", "longitude", "hotelDistance", "address", "contact")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rating")

  private val nullableTextWithLanguageTypeAdapter:
      JsonAdapter<HotelOffer.TextWithLanguageType?> =
      moshi.adapter(HotelOffer.TextWithLanguageType::class.java,
      emptySet(), "description")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "amenities")

  private val nullableListOfMediaURIAdapter: JsonAdapter<List<HotelOffer.MediaURI>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotelOffer.MediaURI::class.java),
      emptySet(), "media")

  /**
   * Unlike the other delegates this one is typed as non-null Double, so fromJson treats a null it
   * returns as an error rather than storing it.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val nullableHotelDistanceAdapter:
      JsonAdapter<HotelOffer.HotelDistance?> =
      moshi.adapter(HotelOffer.HotelDistance::class.java,
      emptySet(), "hotelDistance")

  private val nullableAddressTypeAdapter: JsonAdapter<HotelOffer.AddressType?> =
      moshi.adapter(HotelOffer.AddressType::class.java, emptySet(), "address")

  private val nullableHotelContactAdapter: JsonAdapter<HotelOffer.HotelContact?> =
      moshi.adapter(HotelOffer.HotelContact::class.java, emptySet(), "contact")

  /**
   * Filled on the first fromJson call and reused after. Two threads racing at the start can each
   * look up the constructor, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<HotelOffer.Hotel>? = null

  /**
   * The capacity is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16
   * for "HotelOffer.Hotel" and 1 for ")" make 38.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HotelOffer.Hotel").append(')')
  }

  override fun fromJson(reader: JsonReader): HotelOffer.Hotel {
    var type: String? = null
    var hotelId: String? = null
    var chainCode: String? = null
    var brandCode: String? = null
    var dupeId: String? = null
    var name: String? = null
    var rating: Int? = null
    var description: HotelOffer.TextWithLanguageType? = null
    var amenities: List<String>? = null
    var media: List<HotelOffer.MediaURI>? = null
    var cityCode: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var hotelDistance: HotelOffer.HotelDistance? = null
    var address: HotelOffer.AddressType? = null
    var contact: HotelOffer.HotelContact? = null
    // All 32 bits start set, and each key found clears bit N, where N is the key's index in
    // options. Bits still set tell the constructor to use the default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and its later value overwrites the earlier one.
      // Its bit is simply cleared twice.
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          // For example, if only "name" (index 5) appears, the mask ends as -1 and 0xffffffdf.
          // Only bit 5 is clear, so the other fifteen parameters take their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          hotelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chainCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          brandCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dupeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit JSON null still clears the bit, so null replaces the property's default
          // instead of falling back to it.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          rating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          description = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          amenities = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          media = nullableListOfMediaURIAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          cityCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // An explicit null for latitude fails the whole parse with a JsonDataException naming
          // the field and path. An absent key leaves 0.0 here but keeps the bit set, so the
          // constructor's default applies.
          latitude = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("latitude", "latitude", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          longitude = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("longitude", "longitude", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          hotelDistance = nullableHotelDistanceAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          address = nullableAddressTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          contact = nullableHotelContactAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup matches the synthetic constructor. It takes the sixteen properties in declaration
    // order, then the Int mask, then the marker type. A change to Hotel's parameters must be
    // mirrored here or the lookup throws NoSuchMethodException.
    val localConstructor: Constructor<HotelOffer.Hotel> = this.constructorRef ?:
        HotelOffer.Hotel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, HotelOffer.TextWithLanguageType::class.java,
        List::class.java, List::class.java, String::class.java, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, HotelOffer.HotelDistance::class.java,
        HotelOffer.AddressType::class.java, HotelOffer.HotelContact::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Arguments must follow the same order as the parameter types above. The trailing null fills
    // the marker slot, which only distinguishes this constructor's signature.
    return localConstructor.newInstance(
        type,
        hotelId,
        chainCode,
        brandCode,
        dupeId,
        name,
        rating,
        description,
        amenities,
        media,
        cityCode,
        latitude,
        longitude,
        hotelDistance,
        address,
        contact,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.Hotel?) {
    // Null handling is left to the caller, who can wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including null ones, in the same order as options. Whether null
    // values actually appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("hotelId")
    nullableStringAdapter.toJson(writer, value.hotelId)
    writer.name("chainCode")
    nullableStringAdapter.toJson(writer, value.chainCode)
    writer.name("brandCode")
    nullableStringAdapter.toJson(writer, value.brandCode)
    writer.name("dupeId")
    nullableStringAdapter.toJson(writer, value.dupeId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("rating")
    nullableIntAdapter.toJson(writer, value.rating)
    writer.name("description")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.description)
    writer.name("amenities")
    nullableListOfStringAdapter.toJson(writer, value.amenities)
    writer.name("media")
    nullableListOfMediaURIAdapter.toJson(writer, value.media)
    writer.name("cityCode")
    nullableStringAdapter.toJson(writer, value.cityCode)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("hotelDistance")
    nullableHotelDistanceAdapter.toJson(writer, value.hotelDistance)
    writer.name("address")
    nullableAddressTypeAdapter.toJson(writer, value.address)
    writer.name("contact")
    nullableHotelContactAdapter.toJson(writer, value.contact)
    writer.endObject()
  }
}

/*
 * Maps HotelOffer.Offer to and from a JSON object with thirteen keys: five strings, a nullable Int
 * and seven nested objects whose adapters come from the same Moshi instance. fromJson accepts keys
 * in any order and records in a bit mask which ones appeared. It then creates the Offer through
 * the reflected Kotlin default-argument constructor cached in constructorRef, so only keys absent
 * from the input receive declared defaults. toJson passes each property to its adapter in a fixed
 * order, so nested objects are serialized by their own adapters.
 */
package com.dalrotia.android.domain.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotelOffer_OfferJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotelOffer.Offer>() {
  /**
   * The thirteen positions, 0 to 12, match the when branches and mask bits 0 to 12, so every bit
   * fits in one Int.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "roomQuantity",
      "rateCode", "rateFamilyEstimated", "category", "description", "commission", "boardType",
      "room", "guests", "price", "policies")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The boxed Integer type makes a JSON null produce null instead of failing, as a primitive
   * adapter would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "roomQuantity")

  /**
   * Each nested type's adapter is resolved from moshi once, when this adapter is built, and reused
   * for every read and write.
   */
  private val nullableRateFamilyAdapter: JsonAdapter<HotelOffer.RateFamily?> =
      moshi.adapter(HotelOffer.RateFamily::class.java, emptySet(), "rateFamilyEstimated")

  private val nullableTextWithLanguageTypeAdapter:
      JsonAdapter<HotelOffer.TextWithLanguageType?> = moshi.adapter(HotelOffer.TextWithLanguageType::class.java,
      emptySet(), "description")

  private val nullableCommissionAdapter: JsonAdapter<HotelOffer.Commission?> =
      moshi.adapter(HotelOffer.Commission::class.java, emptySet(), "commission")

  private val nullableRoomDetailsAdapter: JsonAdapter<HotelOffer.RoomDetails?> =
      moshi.adapter(HotelOffer.RoomDetails::class.java, emptySet(), "room")

  private val nullableGuestsAdapter: JsonAdapter<HotelOffer.Guests?> =
      moshi.adapter(HotelOffer.Guests::class.java, emptySet(), "guests")

  private val nullableHotelPriceAdapter: JsonAdapter<HotelOffer.HotelPrice?> =
      moshi.adapter(HotelOffer.HotelPrice::class.java, emptySet(), "price")

  private val nullablePolicyDetailsAdapter: JsonAdapter<HotelOffer.PolicyDetails?> =
      moshi.adapter(HotelOffer.PolicyDetails::class.java, emptySet(), "policies")

  @Volatile
  private var constructorRef: Constructor<HotelOffer.Offer>? = null

  /**
   * 38 is the exact length of the result: a 21-character prefix, a 16-character type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("HotelOffer.Offer").append(')')
  }

  override fun fromJson(reader: JsonReader): HotelOffer.Offer {
    var type: String? = null
    var id: String? = null
    var roomQuantity: Int? = null
    var rateCode: String? = null
    var rateFamilyEstimated: HotelOffer.RateFamily? = null
    var category: String? = null
    var description: HotelOffer.TextWithLanguageType? = null
    var commission: HotelOffer.Commission? = null
    var boardType: String? = null
    var room: HotelOffer.RoomDetails? = null
    var guests: HotelOffer.Guests? = null
    var price: HotelOffer.HotelPrice? = null
    var policies: HotelOffer.PolicyDetails? = null
    reader.beginObject()
    // Example: the policies branch ANDs with 4294963199, which is 2^32 minus 4097, and so clears
    // bit 12 (value 4096). An input holding only id and price ends with bits 1 and 11 cleared, so
    // the other eleven parameters use their defaults.
    var mask = -1
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, and its bit is already
      // clear.
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967294L.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967293L.toInt()
        }
        2 -> {
          roomQuantity = nullableIntAdapter.fromJson(reader)
          mask = mask and 4294967291L.toInt()
        }
        3 -> {
          rateCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967287L.toInt()
        }
        4 -> {
          rateFamilyEstimated = nullableRateFamilyAdapter.fromJson(reader)
          mask = mask and 4294967279L.toInt()
        }
        5 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967263L.toInt()
        }
        6 -> {
          description = nullableTextWithLanguageTypeAdapter.fromJson(reader)
          mask = mask and 4294967231L.toInt()
        }
        7 -> {
          commission = nullableCommissionAdapter.fromJson(reader)
          mask = mask and 4294967167L.toInt()
        }
        8 -> {
          boardType = nullableStringAdapter.fromJson(reader)
          mask = mask and 4294967039L.toInt()
        }
        9 -> {
          room = nullableRoomDetailsAdapter.fromJson(reader)
          mask = mask and 4294966783L.toInt()
        }
        10 -> {
          guests = nullableGuestsAdapter.fromJson(reader)
          mask = mask and 4294966271L.toInt()
        }
        11 -> {
          price = nullableHotelPriceAdapter.fromJson(reader)
          mask = mask and 4294965247L.toInt()
        }
        12 -> {
          policies = nullablePolicyDetailsAdapter.fromJson(reader)
          mask = mask and 4294963199L.toInt()
        }
        -1 -> {
          // Unmatched keys are skipped together with their whole value, including any nested
          // objects or arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The type list must match the property order and types, with roomQuantity as a boxed Integer
    // followed by the primitive int mask and the marker; any mismatch makes getDeclaredConstructor
    // throw NoSuchMethodException.
    val localConstructor: Constructor<HotelOffer.Offer> = this.constructorRef ?:
        HotelOffer.Offer::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      Int::class.javaObjectType,
      String::class.java,
      HotelOffer.RateFamily::class.java,
      String::class.java,
      HotelOffer.TextWithLanguageType::class.java,
      HotelOffer.Commission::class.java,
      String::class.java,
      HotelOffer.RoomDetails::class.java,
      HotelOffer.Guests::class.java,
      HotelOffer.HotelPrice::class.java,
      HotelOffer.PolicyDetails::class.java,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also {
            this.constructorRef = it
    }
    // The arguments follow the same order as the lookup, and null fills the marker slot.
    return localConstructor.newInstance(
      type,
      id,
      roomQuantity,
      rateCode,
      rateFamilyEstimated,
      category,
      description,
      commission,
      boardType,
      room,
      guests,
      price,
      policies,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: HotelOffer.Offer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All thirteen names are written; nested values go through their own adapters, and null values
    // follow the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("roomQuantity")
    nullableIntAdapter.toJson(writer, value.roomQuantity)
    writer.name("rateCode")
    nullableStringAdapter.toJson(writer, value.rateCode)
    writer.name("rateFamilyEstimated")
    nullableRateFamilyAdapter.toJson(writer, value.rateFamilyEstimated)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("description")
    nullableTextWithLanguageTypeAdapter.toJson(writer, value.description)
    writer.name("commission")
    nullableCommissionAdapter.toJson(writer, value.commission)
    writer.name("boardType")
    nullableStringAdapter.toJson(writer, value.boardType)
    writer.name("room")
    nullableRoomDetailsAdapter.toJson(writer, value.room)
    writer.name("guests")
    nullableGuestsAdapter.toJson(writer, value.guests)
    writer.name("price")
    nullableHotelPriceAdapter.toJson(writer, value.price)
    writer.name("policies")
    nullablePolicyDetailsAdapter.toJson(writer, value.policies)
    writer.endObject()
  }
}

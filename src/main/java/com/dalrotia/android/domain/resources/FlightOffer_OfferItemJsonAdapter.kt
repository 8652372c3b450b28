/*
 * Converts an OfferItem to and from a JSON object holding a list of services and five Price
 * fields. fromJson sends each known key to either the List<Service> adapter or a single Price
 * adapter that all five price keys share. It marks in a bitmask which keys it saw, then creates
 * the object through a cached constructor that gives every unmarked property its default. toJson
 * writes all six properties under the same key names that fromJson accepts.
 */
package com.dalrotia.android.domain.resources

import com.dalrotia.android.domain.resources.FlightOffer.OfferItem
import com.dalrotia.android.domain.resources.FlightOffer.Price
import com.dalrotia.android.domain.resources.FlightOffer.Service
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlightOffer_OfferItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferItem>() {
  /**
   * Each name's position is the number that selectName returns and the when in fromJson branches
   * on. Inserting or reordering a name would send values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("services", "price",
      "pricePerAdult", "pricePerInfant", "pricePerChild", "pricePerSenior")

  /**
   * Built from a parameterized List<Service> type, so Moshi gives an adapter for the element type
   * rather than a raw list.
   */
  private val listOfServiceAdapter: JsonAdapter<List<Service>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Service::class.java),
      emptySet(), "services")

  /**
   * One adapter serves price and all four per-traveller prices, since each of them is a Price.
   */
  private val priceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java, emptySet(),
      "price")

  @Volatile
  private var constructorRef: Constructor<OfferItem>? = null

  /**
   * 43 = 21 characters for "GeneratedJsonAdapter(" + 21 for "FlightOffer.OfferItem" + 1 for ")".
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FlightOffer.OfferItem").append(')') }

  override fun fromJson(reader: JsonReader): OfferItem {
    var services: List<Service>? = null
    var price: Price? = null
    var pricePerAdult: Price? = null
    var pricePerInfant: Price? = null
    var pricePerChild: Price? = null
    var pricePerSenior: Price? = null
    // Bit n stays set until the key at options index n is read, with services at bit 0 through
    // pricePerSenior at bit 5. For example, input with only price and pricePerAdult ends at
    // 0xfffffff9, so services, pricePerInfant, pricePerChild and pricePerSenior fall back to their
    // defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Reading a key clears its bit even when the value is JSON null, so an explicit null
          // replaces the default instead of triggering it.
          services = listOfServiceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          price = priceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pricePerAdult = priceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pricePerInfant = priceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pricePerChild = priceAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pricePerSenior = priceAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Keys that are not in options give -1. The whole value, nested objects included, is
          // skipped so that reading resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reads the cached constructor into a local once. An empty cache on first use, or after a race
    // between threads, only means the reflective lookup runs again.
    val localConstructor: Constructor<OfferItem>? = constructorRef
    return if (localConstructor == null) {
      // Parameter order is the six properties, then the Int mask, then the marker argument. The
      // same order is used in both newInstance calls.
      val constructor = OfferItem::class.java.getDeclaredConstructor(List::class.java,
          Price::class.java, Price::class.java, Price::class.java, Price::class.java,
          Price::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(services, price, pricePerAdult, pricePerInfant, pricePerChild,
          pricePerSenior, mask0, null)
    } else {
      localConstructor.newInstance(services, price, pricePerAdult, pricePerInfant, pricePerChild,
          pricePerSenior, mask0, null)
    }
  }

  /**
   * Throws for a null OfferItem, so callers that may hold null need the nullSafe wrapper.
   * Otherwise all six keys are always emitted.
   */
  override fun toJson(writer: JsonWriter, value: OfferItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("services")
    listOfServiceAdapter.toJson(writer, value.services)
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.name("pricePerAdult")
    priceAdapter.toJson(writer, value.pricePerAdult)
    writer.name("pricePerInfant")
    priceAdapter.toJson(writer, value.pricePerInfant)
    writer.name("pricePerChild")
    priceAdapter.toJson(writer, value.pricePerChild)
    writer.name("pricePerSenior")
    priceAdapter.toJson(writer, value.pricePerSenior)
    writer.endObject()
  }
}

/*
 * Wraps a travel REST API in a tree of nested holders, whose get methods each name one path and
 * its query pairs and pass them to fetch. fetch runs on the IO dispatcher, builds the URL and
 * attaches a bearer token from accessToken. It then parses a body with status below 400 into
 * ApiResult.Success, and a 400-plus reply into ApiResult.Error through errorOf. accessToken keeps
 * one token and its expiry time for all calls, guarded by a mutex, and posts the client
 * credentials only when no unexpired token is cached. An IOException or a failed token request
 * comes back as an Error value rather than as a thrown exception.
 */
package com.dalrotia.android

import android.content.Context
import com.dalrotia.android.domain.resources.AirTraffic
import com.dalrotia.android.domain.resources.Airline
import com.dalrotia.android.domain.resources.FlightDestination
import com.dalrotia.android.domain.resources.FlightOfferSearch
import com.dalrotia.android.domain.resources.Location
import com.dalrotia.android.domain.resources.Prediction
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Entry point of the travel API client. The client id and secret come from the app's resources;
 * every call is an HTTP GET on [baseUrl] with a bearer token that is fetched on the first call and
 * reused until it expires.
 */
class Dalrotia(context: Context, private val baseUrl: String) {

    /**
     * Both credentials are read from resources once, at construction; accessToken sends them
     * form-encoded.
     */
    private val clientId = context.getString(R.string.amadeus_client_id)
    private val clientSecret = context.getString(R.string.amadeus_client_secret)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * tokenLock guards token and tokenExpiresAt; both start empty, so the first accessToken call
     * always requests a token.
     */
    private val tokenLock = Mutex()
    private var token: String? = null
    private var tokenExpiresAt = 0L

    /**
     * Each group is built once and is an inner class, so its get methods can reach the private
     * fetch of this client.
     */
    val referenceData = ReferenceData()
    val airport = Airport()
    val shopping = Shopping()
    val travel = Travel()

    inner class ReferenceData {
        val airlines = Airlines()

        // Returns a new holder on each call; its get URL-encodes the id into the path, so "A/B"
        // becomes "A%2FB".
        fun location(locationId: String) = LocationById(locationId)

        inner class Airlines {
            suspend fun get(airlineCodes: String): ApiResult<List<Airline>> =
                fetch("/reference-data/airlines", listType(Airline::class.java), "airlineCodes" to airlineCodes)
        }

        inner class LocationById(private val locationId: String) {
            suspend fun get(): ApiResult<Location> =
                fetch("/reference-data/locations/" + encode(locationId), Location::class.java)
        }
    }

    inner class Airport {
        val predictions = Predictions()

        inner class Predictions {
            val onTime = OnTime()

            inner class OnTime {
                suspend fun get(airportCode: String, date: String): ApiResult<Prediction> =
                    fetch("/airport/predictions/on-time", Prediction::class.java,
                        "airportCode" to airportCode, "date" to date)
            }
        }
    }

    inner class Shopping {
        val flightOffersSearch = FlightOffersSearch()
        val flightDestinations = FlightDestinations()

        inner class FlightOffersSearch {
            // A null returnDate or max is dropped from the query; with adults 2 and no max, the
            // query has adults=2 and no max key.
            suspend fun get(
                originLocationCode: String,
                destinationLocationCode: String,
                departureDate: String,
                adults: Int,
                returnDate: String? = null,
                max: Int? = null
            ): ApiResult<List<FlightOfferSearch>> =
                fetch("/shopping/flight-offers", listType(FlightOfferSearch::class.java),
                    "originLocationCode" to originLocationCode,
                    "destinationLocationCode" to destinationLocationCode,
                    "departureDate" to departureDate,
                    "returnDate" to returnDate,
                    "adults" to adults.toString(),
                    "max" to max?.toString())
        }

        inner class FlightDestinations {
            suspend fun get(origin: String): ApiResult<List<FlightDestination>> =
                fetch("/shopping/flight-destinations", listType(FlightDestination::class.java), "origin" to origin)
        }
    }

    inner class Travel {
        val analytics = Analytics()

        inner class Analytics {
            val airTraffic = AirTrafficStatistics()

            inner class AirTrafficStatistics {
                val booked = Statistic("booked")
                val traveled = Statistic("traveled")
            }

            // kind becomes the last path segment: booked.get calls
            // /travel/analytics/air-traffic/booked.
            inner class Statistic(private val kind: String) {
                suspend fun get(originCityCode: String, period: String): ApiResult<List<AirTraffic>> =
                    fetch("/travel/analytics/air-traffic/$kind", listType(AirTraffic::class.java),
                        "originCityCode" to originCityCode, "period" to period)
            }
        }
    }

    /**
     * Moshi needs the full generic type to pick the element adapter, so this gives List<Airline>
     * rather than a raw List.
     */
    private fun listType(element: Class<*>): Type = Types.newParameterizedType(List::class.java, element)

    /**
     * Form encoding: a space becomes "+" and "&" becomes "%26"; used for query keys and values,
     * path ids and the token form.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    private suspend fun <T> fetch(path: String, dataType: Type, vararg params: Pair<String, String?>): ApiResult<T> =
        withContext(Dispatchers.IO) {
            try {
                // Pairs with a null value are dropped and the rest are joined as key=value with
                // "&"; if none remain the query is empty and no "?" is added.
                val query = params.filter { it.second != null }
                    .joinToString("&") { encode(it.first) + "=" + encode(it.second!!) }
                val connection = URL(baseUrl + path + if (query.isEmpty()) "" else "?$query")
                    .openConnection() as HttpURLConnection
                // Headers must be set before responseCode sends the request; accessToken may run
                // its own blocking POST here first.
                connection.setRequestProperty("Authorization", "Bearer " + accessToken())
                connection.setRequestProperty("Accept", "application/json")
                val status = connection.responseCode
                // Any status of 400 or more is read as an error body; anything below is parsed as
                // a success body.
                if (status >= 400) return@withContext errorOf(connection)
                // Success is nested, so its type needs ApiResult as owner; for airlines this
                // builds Success<List<Airline>>.
                val type = Types.newParameterizedTypeWithOwner(ApiResult::class.java, ApiResult.Success::class.java, dataType)
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                val success = moshi.adapter<ApiResult.Success<T>>(type).fromJson(body)!!
                // code and method sit outside the constructor, so they are filled from the HTTP
                // exchange after parsing.
                success.code = status
                success.method = "GET"
                success
            } catch (e: IOException) {
                // Connection and read failures become a one-issue Error titled with the message,
                // or with the exception text when there is no message.
                ApiResult.Error(listOf(ApiResult.Error.Issue(title = e.message ?: e.toString())))
            } catch (e: TokenException) {
                // A failed token request leaves accessToken as a TokenException and is returned
                // here as the server's Error.
                e.error
            }
        }

    /**
     * Parses the error body as an Error list; when there is no body, or it parses to JSON null,
     * the result is one Issue that holds only the HTTP status.
     */
    private fun errorOf(connection: HttpURLConnection): ApiResult.Error {
        val body = connection.errorStream?.bufferedReader()?.use { it.readText() }
        return body?.let { moshi.adapter(ApiResult.Error::class.java).fromJson(it) }
            ?: ApiResult.Error(listOf(ApiResult.Error.Issue(status = connection.responseCode)))
    }

    /**
     * Carries an Error out of accessToken, whose return type is String, up to fetch.
     */
    private class TokenException(val error: ApiResult.Error) : Exception()

    /** Returns the cached token, or gets a new one with the client credentials. */
    private suspend fun accessToken(): String = tokenLock.withLock {
        val now = System.currentTimeMillis()
        /**
         * A cached token is reused while now is before tokenExpiresAt; return@withLock leaves the
         * lambda and releases the lock.
         */
        token?.takeIf { now < tokenExpiresAt }?.let { return@withLock it }
        val connection = URL("$baseUrl/security/oauth2/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        val form = "grant_type=client_credentials&client_id=" + encode(clientId) +
            "&client_secret=" + encode(clientSecret)
        /**
         * Writing the form sends the POST body; responseCode then waits for the reply.
         */
        connection.outputStream.use { it.write(form.toByteArray()) }
        if (connection.responseCode >= 400) throw TokenException(errorOf(connection))
        val body = connection.inputStream.bufferedReader().use { it.readText() }
        val reply = moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)).fromJson(body)!!
        val accessToken = reply["access_token"] as String
        token = accessToken
        /**
         * expires_in is taken as seconds: 1799 sets the expiry 1,799,000 ms after now, which was
         * read before the request, so the cached token lapses slightly early rather than late.
         */
        tokenExpiresAt = now + (reply["expires_in"] as Number).toLong() * 1000
        accessToken
    }
}

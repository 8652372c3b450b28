// Stand-in for the travel REST API that the app's SDK (com.dalrotia.android) calls: a small working
// replacement on the JDK's HTTP server. Every answer is computed from the request and the data in
// travel-data.json (API clients, airlines, airports and daily routes). Tests start it in-process;
// alone it starts with `main` (see README.md).
package travelapi

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.roundToInt

data class Airline(val iataCode: String, val icaoCode: String, val businessName: String, val commonName: String)

data class Airport(
    val iataCode: String, val name: String, val cityName: String, val cityCode: String,
    val countryName: String, val countryCode: String, val regionCode: String,
    val latitude: Double, val longitude: Double, val timeZoneOffset: String, val terminal: String,
    val onTimeRate: Double
)

/** A daily flight from [origin] to [destination] at [departs], and its way back at [returnDeparts]. */
data class Route(
    val origin: String, val destination: String, val carrier: String, val number: String,
    val returnNumber: String, val aircraft: String, val departs: String, val returnDeparts: String,
    val minutes: Int, val fare: Double, val seats: Int, val checkedBags: Boolean,
    val monthlyBookings: Int, val monthlyTravellers: Int
)

data class TravelData(
    val clients: Map<String, String>,
    val airlines: List<Airline>,
    val airports: List<Airport>,
    val routes: List<Route>
)

/** An answer of status 4xx with one issue in the API's `{"errors": [...]}` form. */
class ApiError(val status: Int, val code: Int, val title: String, detail: String, val parameter: String? = null) :
    Exception(detail)

class TravelApiServer(private val data: TravelData) {

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val tokens = ConcurrentHashMap<String, Long>()

    fun listen(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        return server
    }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            200 to route(exchange)
        } catch (e: ApiError) {
            val issue = mutableMapOf<String, Any>("status" to e.status, "code" to e.code, "title" to e.title,
                "detail" to e.message!!)
            e.parameter?.let { issue["source"] = mapOf("parameter" to it) }
            e.status to mapOf("errors" to listOf(issue))
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): Any {
        // Paths are matched with no version segment, while the public API serves these resources
        // under a version prefix (/v1, or /v2 for flight offers), so a client must point at this
        // server without that prefix.
        val path = exchange.requestURI.path
        if (path == "/security/oauth2/token" && exchange.requestMethod == "POST") {
            return token(parse(exchange.requestBody.bufferedReader().readText()))
        }
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (bearer == null || (tokens[bearer] ?: 0) < System.currentTimeMillis()) {
            throw ApiError(401, 38190, "Invalid access token", "The access token provided is missing, wrong or expired")
        }
        val q = parse(exchange.requestURI.rawQuery ?: "")
        val found: Any = when {
            path == "/reference-data/airlines" -> airlines(q)
            path.startsWith("/reference-data/locations/") -> location(path.removePrefix("/reference-data/locations/"))
            path == "/airport/predictions/on-time" -> onTime(q)
            path == "/shopping/flight-destinations" -> destinations(q)
            path == "/shopping/flight-offers" -> offers(q)
            path == "/travel/analytics/air-traffic/booked" -> airTraffic("BOOKED", q) { it.monthlyBookings }
            path == "/travel/analytics/air-traffic/traveled" -> airTraffic("TRAVELED", q) { it.monthlyTravellers }
            else -> throw ApiError(404, 38196, "Resource not found", "No resource at $path")
        }
        return if (found is List<*>) mapOf("meta" to mapOf("count" to found.size), "data" to found)
        else mapOf("data" to found)
    }

    private fun parse(form: String): Map<String, String> = form.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun token(form: Map<String, String>): Any {
        if (form["grant_type"] != "client_credentials") {
            throw ApiError(400, 38187, "Invalid parameters", "grant_type must be client_credentials", "grant_type")
        }
        val id = form["client_id"]
        if (id == null || data.clients[id] != form["client_secret"]) {
            throw ApiError(401, 38187, "invalid_client", "Client credentials are invalid")
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = System.currentTimeMillis() + EXPIRES_IN * 1000
        return mapOf("type" to "amadeusOAuth2Token", "client_id" to id, "token_type" to "Bearer",
            "access_token" to token, "expires_in" to EXPIRES_IN, "state" to "approved")
    }

    private fun required(q: Map<String, String>, name: String): String =
        q[name]?.takeIf { it.isNotBlank() }
            ?: throw ApiError(400, 32171, "MANDATORY DATA MISSING", "$name is required", name)

    private fun date(q: Map<String, String>, name: String): LocalDate = try {
        LocalDate.parse(required(q, name))
    } catch (e: DateTimeParseException) {
        throw ApiError(400, 477, "INVALID FORMAT", "$name must be a date as YYYY-MM-DD", name)
    }

    private fun number(q: Map<String, String>, name: String, range: IntRange): Int? = q[name]?.let {
        it.toIntOrNull()?.takeIf { n -> n in range }
            ?: throw ApiError(400, 477, "INVALID FORMAT", "$name must be a number from ${range.first} to ${range.last}", name)
    }

    private fun airport(code: String, parameter: String): Airport = data.airports.find { it.iataCode == code }
        ?: throw ApiError(400, 572, "INVALID OPTION", "$code is not a known airport", parameter)

    private fun airlines(q: Map<String, String>): List<Any> = required(q, "airlineCodes").split(',').map { code ->
        val airline = data.airlines.find { it.iataCode == code.trim() }
            ?: throw ApiError(400, 572, "INVALID OPTION", "$code is not a known airline", "airlineCodes")
        mapOf("type" to "airline", "iataCode" to airline.iataCode, "icaoCode" to airline.icaoCode,
            "businessName" to airline.businessName, "commonName" to airline.commonName)
    }

    /** Airports are the locations with an id of "A" and their IATA code. */
    private fun location(id: String): Any {
        val airport = data.airports.find { "A" + it.iataCode == id }
            ?: throw ApiError(404, 1797, "NOT FOUND", "No location with id $id")
        return mapOf("type" to "location", "subType" to "AIRPORT", "id" to id, "name" to airport.name,
            "detailedName" to "${airport.cityName}/${airport.countryCode}: ${airport.name}",
            "timeZoneOffset" to airport.timeZoneOffset, "iataCode" to airport.iataCode,
            "geoCode" to mapOf("latitude" to airport.latitude, "longitude" to airport.longitude),
            "address" to mapOf("cityName" to airport.cityName, "cityCode" to airport.cityCode,
                "countryName" to airport.countryName, "countryCode" to airport.countryCode,
                "regionCode" to airport.regionCode))
    }

    /** The airport's on-time rate, lower on Fridays and Sundays and in July, August and December. */
    private fun onTime(q: Map<String, String>): Any {
        val airport = airport(required(q, "airportCode"), "airportCode")
        val date = date(q, "date")
        var probability = airport.onTimeRate
        if (date.dayOfWeek == DayOfWeek.FRIDAY || date.dayOfWeek == DayOfWeek.SUNDAY) probability -= 0.06
        if (date.monthValue in listOf(7, 8, 12)) probability -= 0.05
        return mapOf("type" to "prediction", "subType" to "on-time",
            "id" to airport.iataCode + date.toString().replace("-", ""),
            "result" to if (probability >= 0.75) "ON_TIME" else "DELAYED",
            "probability" to "%.3f".format(Locale.ROOT, probability))
    }

    /** Fares rise by a quarter on Fridays and Sundays. */
    private fun fare(route: Route, date: LocalDate): Double =
        route.fare * if (date.dayOfWeek == DayOfWeek.FRIDAY || date.dayOfWeek == DayOfWeek.SUNDAY) 1.25 else 1.0

    private fun routesFrom(codes: Collection<String>) = data.routes.filter { it.origin in codes || it.destination in codes }

    private fun other(route: Route, codes: Collection<String>) = if (route.origin in codes) route.destination else route.origin

    /** The cheapest week-long round trip to each destination, leaving on the first Tuesday a week ahead. */
    private fun destinations(q: Map<String, String>): List<Any> {
        val origin = airport(required(q, "origin"), "origin").iataCode
        // Only origin is read from the query. The departure date, trip length, one-way, non-stop
        // and maximum price filters that the public flight-destinations search accepts are ignored
        // here. Every trip leaves on the first Tuesday at least seven days ahead and returns seven
        // days later.
        var departure = LocalDate.now().plusDays(7)
        while (departure.dayOfWeek != DayOfWeek.TUESDAY) departure = departure.plusDays(1)
        val back = departure.plusDays(7)
        return routesFrom(setOf(origin))
            .groupBy { other(it, setOf(origin)) }
            .map { (destination, routes) -> destination to routes.minOf { fare(it, departure) + fare(it, back) } }
            .sortedWith(compareBy({ it.second }, { it.first }))
            .map { (destination, price) ->
                mapOf("type" to "flight-destination", "origin" to origin, "destination" to destination,
                    "departureDate" to departure.toString(), "returnDate" to back.toString(),
                    "price" to mapOf("total" to money(price)))
            }
    }

    private fun offers(q: Map<String, String>): List<Any> {
        val from = airport(required(q, "originLocationCode"), "originLocationCode")
        val to = airport(required(q, "destinationLocationCode"), "destinationLocationCode")
        val departure = date(q, "departureDate")
        val back = q["returnDate"]?.let { date(q, "returnDate") }
        if (back != null && back.isBefore(departure)) {
            throw ApiError(400, 4926, "INVALID DATA RECEIVED", "returnDate is before departureDate", "returnDate")
        }
        val adults = number(q, "adults", 1..9)
            ?: throw ApiError(400, 32171, "MANDATORY DATA MISSING", "adults is required", "adults")
        val max = number(q, "max", 1..250) ?: 250
        // Only origin, destination, dates, adults and max are read. The children, infants, travel
        // class, non-stop, airline and currency parameters of the public flight-offers search are
        // ignored here, so every price is in EUR and one-stop journeys appear only when no direct
        // route exists.
        val direct = data.routes.filter { setOf(it.origin, it.destination) == setOf(from.iataCode, to.iataCode) }
        // with no direct flight, the flights with one stop at an airport that both ends fly to
        val journeys = direct.map { listOf(it) }.ifEmpty {
            routesFrom(setOf(from.iataCode)).flatMap { first ->
                val stop = other(first, setOf(from.iataCode))
                routesFrom(setOf(stop)).filter { other(it, setOf(stop)) == to.iataCode }.map { listOf(first, it) }
            }
        }
        return journeys
            .filter { legs -> legs.all { it.seats >= adults } }
            .map { legs ->
                val itineraries = mutableListOf(itinerary(legs, from, departure))
                if (back != null) itineraries += itinerary(legs.reversed(), to, back)
                val base = round(adults * legs.sumOf { fare(it, departure) + (back?.let { day -> fare(it, day) } ?: 0.0) })
                val total = round(base * 1.12)
                total to mapOf("type" to "flight-offer", "source" to "GDS", "instantTicketingRequired" to false,
                    "nonHomogeneous" to false, "oneWay" to (back == null),
                    "lastTicketingDate" to departure.toString(), "numberOfBookableSeats" to legs.minOf { it.seats },
                    "itineraries" to itineraries,
                    "price" to mapOf("currency" to "EUR", "total" to total, "base" to base,
                        "fees" to listOf(mapOf("amount" to 0.0, "type" to "SUPPLIER"),
                            mapOf("amount" to 0.0, "type" to "TICKETING")),
                        "grandTotal" to total),
                    "pricingOptions" to mapOf("fareType" to listOf("PUBLISHED"),
                        "includedCheckedBagsOnly" to legs.all { it.checkedBags }),
                    "validatingAirlineCodes" to listOf(legs.first().carrier))
            }
            .sortedBy { it.first }
            .take(max)
            .mapIndexed { index, (_, offer) -> offer + ("id" to (index + 1).toString()) }
    }

    /** The flights of [legs] in turn from [from] on [date]; one that leaves less than an hour after the last lands goes a day later. */
    private fun itinerary(legs: List<Route>, from: Airport, date: LocalDate): Any {
        var at = from
        var earliest = date.atStartOfDay()
        val segments = legs.map { route ->
            val outbound = route.origin == at.iataCode
            val to = data.airports.first { it.iataCode == other(route, setOf(at.iataCode)) }
            var day = earliest.toLocalDate().atTime(LocalTime.parse(if (outbound) route.departs else route.returnDeparts))
            if (day.isBefore(earliest)) day = day.plusDays(1)
            val leaves = day.atOffset(ZoneOffset.of(at.timeZoneOffset))
            val arrives = leaves.plusMinutes(route.minutes.toLong()).withOffsetSameInstant(ZoneOffset.of(to.timeZoneOffset))
            val number = if (outbound) route.number else route.returnNumber
            val segment = mapOf(
                "departure" to mapOf("iataCode" to at.iataCode, "terminal" to at.terminal, "at" to day.toString() + ":00"),
                "arrival" to mapOf("iataCode" to to.iataCode, "terminal" to to.terminal, "at" to arrives.toLocalDateTime().toString() + ":00"),
                "carrierCode" to route.carrier, "number" to number, "aircraft" to mapOf("code" to route.aircraft),
                "duration" to duration(route.minutes.toLong()), "id" to route.carrier + number, "numberOfStops" to 0,
                "blacklistedInEU" to false)
            at = to
            earliest = arrives.toLocalDateTime().plusHours(1)
            Triple(segment, leaves, arrives)
        }
        return mapOf("duration" to duration(Duration.between(segments.first().second, segments.last().third).toMinutes()),
            "segments" to segments.map { it.first })
    }

    private fun duration(minutes: Long) = "PT${minutes / 60}H${minutes % 60}M"

    /**
     * The destinations from a city (or airport) for a month YYYY-MM, each scored from 0 to 100 against
     * the busiest one: flights by the daily flights there, travelers by [people] (monthly counts).
     */
    private fun airTraffic(subType: String, q: Map<String, String>, people: (Route) -> Int): List<Any> {
        val code = required(q, "originCityCode")
        val origins = data.airports.filter { it.cityCode == code || it.iataCode == code }.map { it.iataCode }
        if (origins.isEmpty()) throw ApiError(400, 572, "INVALID OPTION", "$code is not a known city", "originCityCode")
        // The period is only checked for its YYYY-MM form. The public analytics give scores for
        // the month asked, but here the same scores come back for every month, and its sort, max
        // and page parameters are not read.
        if (!Regex("\\d{4}-(0[1-9]|1[0-2])").matches(required(q, "period"))) {
            throw ApiError(400, 477, "INVALID FORMAT", "period must be a month as YYYY-MM", "period")
        }
        val byCity = routesFrom(origins).groupBy { route -> data.airports.first { it.iataCode == other(route, origins) }.cityCode }
        val flights = byCity.mapValues { it.value.size.toDouble() }
        val travelers = byCity.mapValues { (_, routes) -> routes.sumOf(people).toDouble() }
        return byCity.keys.sortedWith(compareBy({ -travelers.getValue(it) }, { it })).map { city ->
            mapOf("type" to "air-traffic", "subType" to subType, "destination" to city,
                "analytics" to mapOf(
                    "flights" to mapOf("score" to score(flights, city)),
                    "travelers" to mapOf("score" to score(travelers, city))))
        }
    }

    private fun score(values: Map<String, Double>, key: String): Double =
        (100 * values.getValue(key) / values.values.max()).roundToInt().toDouble()

    private fun round(amount: Double) = Math.round(amount * 100) / 100.0

    private fun money(amount: Double) = "%.2f".format(Locale.ROOT, amount)

    companion object {
        const val EXPIRES_IN = 1799L
        private var started = false

        fun data(): TravelData = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(TravelData::class.java)
            .fromJson(TravelApiServer::class.java.getResourceAsStream("/travel-data.json")!!.bufferedReader().readText())!!

        /** Starts the server on [port] once; a server that already listens there is kept. */
        @Synchronized
        fun start(port: Int) {
            if (started) return
            try {
                TravelApiServer(data()).listen(port)
            } catch (e: BindException) {
                // started before, by another class loader of this JVM or by hand
            }
            started = true
        }
    }
}

/** Starts the stand-in alone: `main [port]`, 8089 by default (the app's setting). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8089
    TravelApiServer(TravelApiServer.data()).listen(port)
    println("Travel API stand-in listening on http://localhost:$port")
}

package com.sollavex.flightseurope

/** The origin for FlightOffersActivity, saved under "originselected". */
class SelectOriginActivity : SelectAirportActivity("originselected", "ORIGIN")

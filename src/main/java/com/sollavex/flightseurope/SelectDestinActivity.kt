package com.sollavex.flightseurope

/** The destination for FlightOffersActivity, saved under "destinselected". */
class SelectDestinActivity : SelectAirportActivity("destinselected", "DESTINATION")

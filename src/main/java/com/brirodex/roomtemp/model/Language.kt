package com.brirodex.roomtemp.model

/** A language the app offers: its name, the language code the app's context uses, and its country. */
data class Language(
    val name: String,
    val countryCode: String,
    val country: String
)

package com.hikvision.hikconnect.reactnative.language

import java.util.Locale

/** The language tag that the React pages are given: "en-US", or the language alone ("en") without a country. */
fun Locale.rnLanguageTag(): String = if (country.isEmpty()) language else "$language-$country"

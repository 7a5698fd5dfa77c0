/*
 * Gson type token subclass capturing Double as its generic type.
 */
package com.belbevia.wwd

import com.google.gson.reflect.TypeToken

class MainActivityCheckSignUpBannerNTh1 : TypeToken<Double>() {
}

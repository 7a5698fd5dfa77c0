/*
 * Gives Gson a type token for reading a single String value.
 */
package com.belbevia.wwd.manager

import com.google.gson.reflect.TypeToken

class InvitationLinkTypeToken : TypeToken<String>() {
}

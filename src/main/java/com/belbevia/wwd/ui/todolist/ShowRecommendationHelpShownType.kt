/*
 * Gson type token capturing Boolean, for deserializing a stored flag value.
 */
package com.belbevia.wwd.ui.todolist

import com.google.gson.reflect.TypeToken

class ShowRecommendationHelpShownType : TypeToken<Boolean>()

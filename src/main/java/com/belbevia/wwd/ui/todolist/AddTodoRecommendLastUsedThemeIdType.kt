/*
 * Gson type token capturing String, for deserializing a stored string value.
 */
package com.belbevia.wwd.ui.todolist

import com.google.gson.reflect.TypeToken

class AddTodoRecommendLastUsedThemeIdType : TypeToken<String>()

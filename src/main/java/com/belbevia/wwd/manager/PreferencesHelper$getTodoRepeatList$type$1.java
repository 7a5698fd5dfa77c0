package com.belbevia.wwd.manager;

public final class PreferencesHelper$getTodoRepeatList$type$1 extends com.google.gson.reflect.TypeToken<java.util.List<? extends com.belbevia.wwd.manager.TodoRepeat>> {
}

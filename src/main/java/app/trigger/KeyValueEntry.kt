package app.trigger

import com.onesignal.common.modeling.Model

class KeyValueEntry() : Model() {
    /**
     * An unset key reads back as an empty string, never null.
     */
    var key: String
        get() = getStringProperty("key") { "" }
        set(value) {
            setStringProperty("key", value)
        }

    // Always notifies listeners, even when the value is unchanged.
    var value: Any
        get() = getAnyProperty("value") { "" }
        set(value) {
            setAnyProperty("value", value, forceChange = true)
        }
}

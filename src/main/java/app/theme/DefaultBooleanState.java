package app.theme;

import kotlin.properties.ObservableProperty;

/**
 * State holding a boolean value, initially false
 */
public final class DefaultBooleanState extends ObservableProperty<Boolean> {

    public final AddTodoDialogFragment fragment;


    /**
     * The state starts as false until changed.
     */
    public DefaultBooleanState(final AddTodoDialogFragment fragment) {
        super(Boolean.FALSE);
        this.fragment = fragment;
    }

}

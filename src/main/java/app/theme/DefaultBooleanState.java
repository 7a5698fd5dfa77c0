package app.theme;

import app.state.BaseState;

/**
 * State holding a boolean value, initially false
 */
public final class DefaultBooleanState extends BaseState {

    public final AddTodoDialogFragment fragment;


    /**
     * The state starts as false until changed.
     */
    public DefaultBooleanState(final AddTodoDialogFragment fragment) {
        super();
        this.fragment = fragment;
        value = Boolean.FALSE;
    }

}

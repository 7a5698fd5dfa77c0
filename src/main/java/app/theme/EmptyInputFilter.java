/*
 * Input filter that returns an empty replacement for every insertion, so typed or pasted text
 * never enters the field.
 */
package app.theme;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.reflect.KProperty;

// Custom input filter to prevent typing
public final class EmptyInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        KProperty[] properties = AddTodoDialogFragment.delegatedProperties;
        return "";
    }


}

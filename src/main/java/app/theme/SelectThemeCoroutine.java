/*
 * Kotlin suspend lambda that scrolls the theme list to the fragment's initial theme and marks its
 * row. It searches ThemeManager's background themes for the id from getInitialThemeId and converts
 * the list index to an adapter position. It then scrolls the recycler there, records the position
 * in the selection decoration and asks the adapter to rebind. invoke runs the body at once, and
 * the body never suspends.
 */
package app.theme;

import android.content.Context;


import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.ui.bindings.AddTodoBinding;

import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.ThemeManager;

import java.util.Iterator;
import java.util.Set;

public final class SelectThemeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AddTodoDialogFragment fragment;


    public SelectThemeCoroutine(final AddTodoDialogFragment fragment,final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create( Object value, Continuation continuation) {
        return (Continuation)(new SelectThemeCoroutine(this.fragment, continuation));
    }

    @Override
    public final Object invoke( Object scope,  Object continuation) {
        SelectThemeCoroutine coroutine = (SelectThemeCoroutine)this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend( Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        ThemeManager.Companion companion = ThemeManager.Companion;
        AddTodoDialogFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        Iterable themes = companion.getInstance(context).getBackgroundThemes();
        int index = 0;
        Iterator iterator = themes.iterator();

        int position;
        // In this linear search, index counts themes whose id differs, so position ends as the
        // first matching index, or -1 when the list is empty or nothing matches; areEqual also
        // treats two null ids as equal.
        while(true) {
            if (iterator.hasNext()) {
                Theme theme = (Theme)iterator.next();
                if (!Intrinsics.areEqual(theme.getId(), fragment.getInitialThemeId())) {
                    ++index;
                    continue;
                }

                position = index;
                break;
            }

            position = -1;
            break;
        }

        int foundPosition = position;
        AddTodoBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // ThemeAdapter puts the pack item at position 0 and shifts every theme by one, hence the +
        // 1. For example, a match at index 2 scrolls to position 3, while no match gives -1 + 1 =
        // 0, the pack item.
        binding.themeRecycler.scrollToPosition(foundPosition + 1);
        ThemeSelectionDecoration selection = fragment.dateDecoration;
        if (selection != null) {
            Set positions = (Set) selection.d;
            positions.add(foundPosition + 1);
        }

        // notifyDataSetChanged rebinds every row so the added position shows; if themeAdapter was
        // never set, a Kotlin uninitialized property exception is thrown instead.
        ThemeAdapter themeAdapter = fragment.themeAdapter;
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("themeAdapter");
            return null;
        }
    }
}

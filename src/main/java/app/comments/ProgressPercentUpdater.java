/*
 * Coroutine body that writes how far a batch has got into the owner's status text as a whole
 * percent. source holds a list of finished entries and items is the full batch; the ratio is
 * scaled to 50, so a complete source list shows 50%. invoke builds a fresh instance via create,
 * runs invokeSuspend at once and returns Unit.
 */
package app.comments;

import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import app.ui.recap.CreateRecapBinding;

import java.util.List;

public final class ProgressPercentUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * A Ref, so the list is read from element when the body runs rather than when this object is
     * created.
     */
    public final Ref.ObjectRef source;
    public final List items;

    public final CreateRecapFragment fragment;

    public ProgressPercentUpdater(Ref.ObjectRef objectRef, List list, CreateRecapFragment createRecapFragment, Continuation continuation) {
        super(2, continuation);
        this.source = objectRef;
        this.items = list;
        this.fragment = createRecapFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressPercentUpdater(this.source, this.items, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressPercentUpdater progressPercentUpdater = (ProgressPercentUpdater) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressPercentUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: 3 of 4 gives 3/4*50 = 37.5, shown as "37%" since the int cast truncates; an
        // empty items list gives NaN or Infinity in float division, which the cast turns into 0 or
        // Integer.MAX_VALUE.
        float percent = (float) ((List) this.source.element).size() / this.items.size() * 50.0f;
        CreateRecapFragment createRecapFragment = this.fragment;
        CreateRecapBinding createRecapBinding = createRecapFragment.binding;
        // binding is null when the fragment has no view; the update is then skipped.
        if (createRecapBinding != null) {
            ((TextView) createRecapBinding.statusText).setText((int) percent + "%");
        }
        return Unit.INSTANCE;
    }
}

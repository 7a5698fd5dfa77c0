package app.onboarding;

import android.content.Context;

import coroutines.CoroutineScope;
import results.CoroutineLauncher;
import core.Unit;
import continuations.Continuation;
import suspension.CoroutineSingletons;
import lambdas.ContinuationImpl;
import functions.Function2;

/**
 * Coroutine that only calls uploadProfile with the captured context. Nothing here suspends, so it
 * always completes in a single step.
 */
public final class LogoutCoroutine extends ContinuationImpl implements Function2 {

    public final ProfileFragment fragment;
    public final Context context;

    public LogoutCoroutine(ProfileFragment profileFragment, Context context, Continuation continuation) {
        super(2, continuation);
        this.fragment = profileFragment;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogoutCoroutine(this.fragment, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create and runs it at once. Its result is dropped
        // and Unit is returned.
        LogoutCoroutine logoutcoroutine = (LogoutCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        logoutcoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failure, it is rethrown before the upload starts.
        CoroutineLauncher.throwOnFailure(obj);
        int i = ProfileFragment.defaultCode;
        fragment.uploadProfile(context);
        return Unit.INSTANCE;
    }
}

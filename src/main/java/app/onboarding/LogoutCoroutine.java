/*
 * Coroutine body that calls uploadProfile on its ProfileFragment with the stored context once and
 * finishes without suspending. create copies fragment and context into a fresh instance for each
 * launch, and invoke runs invokeSuspend directly with Unit.
 */
package app.onboarding;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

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
        LogoutCoroutine logoutcoroutine = (LogoutCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        logoutcoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // ResultKt.throwOnFailure rethrows a failure result passed on resume, so the upload is
        // skipped in that case.
        ResultKt.throwOnFailure(obj);
        int i = ProfileFragment.defaultCode;
        fragment.uploadProfile(context);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that calls startMission on its WelcomeNotificationFragment once and finishes
 * without suspending. create copies the owner into a fresh instance for each launch, and invoke
 * builds that instance and runs invokeSuspend at once with Unit.
 */
package app.onboarding;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FriendsReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WelcomeNotificationFragment owner;

    public FriendsReloadCoroutine(WelcomeNotificationFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FriendsReloadCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FriendsReloadCoroutine friendsreloadcoroutine = (FriendsReloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        friendsreloadcoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // ResultKt.throwOnFailure rethrows when the coroutine is resumed with a failure result, so
        // startMission is skipped in that case.
        ResultKt.throwOnFailure(obj);
        int i = WelcomeNotificationFragment.TAG_CONSTANT;
        final WelcomeNotificationFragment welcomeNotificationFragment = owner;

        welcomeNotificationFragment.startMission();
        return Unit.INSTANCE;
    }
}

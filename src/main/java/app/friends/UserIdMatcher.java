/*
 * Tests whether a given user has the same user id as a target user fixed at construction, exposed
 * as a Kotlin one-argument function so FunctionPredicate can wrap it.
 */
package app.friends;

import com.belbevia.wwd.manager.User;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserIdMatcher extends Lambda implements Function1 {
    /**
     * Selects a branch in both methods, though every branch performs the same id comparison.
     */
    public final int kind;
    public final User target;

    public UserIdMatcher(User user, int i) {
        // Declares the lambda's arity as one argument.
        super(1);
        this.kind = i;
        this.target = user;
    }

    public final Boolean matches(User user) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(user, "it");
                // Intrinsics.areEqual is null-safe, so two users whose ids are both null match and
                // a null id never matches a non-null one; the target's id is read on each call.
                return Boolean.valueOf(Intrinsics.areEqual(user.getUserId(), this.target.getUserId()));
            case 1:
                Intrinsics.checkNotNullParameter(user, "it");
                return Boolean.valueOf(Intrinsics.areEqual(user.getUserId(), this.target.getUserId()));
            case 2:
                Intrinsics.checkNotNullParameter(user, "it");
                return Boolean.valueOf(Intrinsics.areEqual(user.getUserId(), this.target.getUserId()));
            case 3:
                Intrinsics.checkNotNullParameter(user, "it");
                return Boolean.valueOf(Intrinsics.areEqual(user.getUserId(), this.target.getUserId()));
            default:
                Intrinsics.checkNotNullParameter(user, "it");
                return Boolean.valueOf(Intrinsics.areEqual(user.getUserId(), this.target.getUserId()));
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to User, so any other type throws ClassCastException, and a
                // null argument fails the not-null check in matches.
                return matches((User) obj);
            case 1:
                return matches((User) obj);
            case 2:
                return matches((User) obj);
            case 3:
                return matches((User) obj);
            default:
                return matches((User) obj);
        }
    }
}

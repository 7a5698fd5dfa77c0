/*
 * Coroutine body that sends a reaction from the reaction widget. It logs an interaction_send
 * analytics event tagged reaction_widget, asks FeedsFragment to send the reaction and marks the
 * reaction button selected. Unlike the click listener's toggle, it always ends in the selected
 * state.
 */
package app.comments;

import android.widget.ImageButton;

import com.belbevia.wwd.manager.AnalyticManager;

import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import E7.MainScreenBinding;

public final class SendReactionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final FeedsFragment fragment;

   public SendReactionCoroutine(FeedsFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SendReactionCoroutine(this.fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      SendReactionCoroutine coroutine = (SendReactionCoroutine) this.create(scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      // The body has no suspension point, so it finishes within this call, and Unit is returned
      // whatever invokeSuspend produced.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      AnalyticManager.INSTANCE.logEvent("interaction_send", MapsKt.mapOf(TuplesKt.to("action", "reaction_widget")));
      int requestCode = FeedsFragment.REQUEST_CODE;
      FeedsFragment fragment = this.fragment;
      fragment.sendReaction();
      MainScreenBinding binding = fragment.binding;
      ((ImageButton) binding.reactionButton).setSelected(true);
      return Unit.INSTANCE;
   }
}

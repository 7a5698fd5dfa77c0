package app.comments;

import android.widget.ImageButton;

import com.belbevia.wwd.manager.AnalyticManager;

import app.analytics.AnalyticsHelper;
import app.ui.bindings.MainScreenBinding;

public final class SendReactionCoroutine extends k8.h_2 implements r8.p_2 {
   public final FeedsFragment fragment;

   public SendReactionCoroutine(FeedsFragment fragment, i8.f_2 continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final i8.f_2 create(Object value, i8.f_2 continuation) {
      return new SendReactionCoroutine(this.fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      SendReactionCoroutine coroutine = (SendReactionCoroutine) this.create(scope, (i8.f_2) continuation);
      e8.n_2 unit = e8.n_2.a;
      // invoke always returns Unit, discarding invokeSuspend's result.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      V2.i_2.I(result);
      // Logged as reaction_widget, unlike the button path, which logs "reaction".
      AnalyticsHelper.logEventWithParam("action", "reaction_widget", AnalyticManager.INSTANCE, "interaction_send");
      int requestCode = FeedsFragment.REQUEST_CODE;
      FeedsFragment fragment = this.fragment;
      fragment.sendReaction();
      MainScreenBinding binding = fragment.binding;
      ((ImageButton) binding.reactionButton).setSelected(true);
      return e8.n_2.a;
   }
}

/*
 * Holds the display state of in-app messages in four plain fields: the id of the message being
 * shown, the current prompt, a paused flag and the last dismissal time. Nothing here synchronizes
 * access or checks values, so each getter returns whatever its setter last stored.
 */
package app.inapp.state;

import com.onesignal.inAppMessages.internal.prompt.impl.InAppMessagePrompt;

public final class InAppMessageState {
   private String inAppMessageIdShowing;
   private InAppMessagePrompt currentPrompt;
   private boolean paused;
   /**
    * Boxed so it can be null, and it stays null until the setter is first called; paused likewise
    * starts as false.
    */
   private Long lastTimeInAppDismissed;

   public final String getInAppMessageIdShowing() {
      return this.inAppMessageIdShowing;
   }

   public final void setInAppMessageIdShowing(String inAppMessageIdShowing) {
      this.inAppMessageIdShowing = inAppMessageIdShowing;
   }

   public final Long getLastTimeInAppDismissed() {
      return this.lastTimeInAppDismissed;
   }

   public final void setLastTimeInAppDismissed(Long lastTimeInAppDismissed) {
      this.lastTimeInAppDismissed = lastTimeInAppDismissed;
   }

   public final boolean getPaused() {
      return this.paused;
   }

   public final void setPaused(boolean paused) {
      this.paused = paused;
   }

   public final InAppMessagePrompt getCurrentPrompt() {
      return this.currentPrompt;
   }

   public final void setCurrentPrompt(InAppMessagePrompt currentPrompt) {
      this.currentPrompt = currentPrompt;
   }
}

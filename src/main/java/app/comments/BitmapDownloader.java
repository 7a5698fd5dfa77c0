/*
 * Downloads an image from a URL and decodes it into a Bitmap as a Kotlin suspend lambda. create
 * copies the lambda with the same URL for a new continuation, invoke builds that copy and runs its
 * body at once, and invokeSuspend does the blocking fetch and decode.
 */
package app.comments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BitmapDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String url;

   public BitmapDownloader(String url, Continuation continuation) {
      super(2, continuation);
      this.url = url;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new BitmapDownloader(this.url, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((BitmapDownloader) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Bitmap bitmap;
      try {
         InputStream stream = new URL(this.url).openStream();
         bitmap = BitmapFactory.decodeStream(stream);
      } catch (Exception e) {
         e.printStackTrace();
         bitmap = null;
      }
      return bitmap;
   }
}

package app.comments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public final class BitmapDownloader extends k8.h_2 implements r8.p_2 {
   public final String url;

   public BitmapDownloader(String url, i8.f_2 continuation) {
      super(2, continuation);
      this.url = url;
   }

   @Override
   public final i8.f_2 create(Object value, i8.f_2 continuation) {
      return new BitmapDownloader(this.url, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((BitmapDownloader) this.create(scope, (i8.f_2) continuation)).invokeSuspend(e8.n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      V2.i_2.I(result);
      Bitmap bitmap;
      try {
         // Any failure, including a bad URL or a network error, yields null rather than throwing.
         // The stream is never closed here.
         InputStream stream = new URL(this.url).openStream();
         // decodeStream also returns null for data that is not an image.
         bitmap = BitmapFactory.decodeStream(stream);
      } catch (Exception e) {
         e.printStackTrace();
         bitmap = null;
      }
      return bitmap;
   }
}

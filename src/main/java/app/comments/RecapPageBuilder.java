package app.comments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.ui.RoundedFrameLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RecapPageBuilder implements Runnable {
   public final Context context;
   public final RoundedFrameLayout todoItemView;
   /**
    * Read through element only when run executes, so the bitmap present at that moment is used; a
    * null element leaves the frame without a toast.
    */
   public final Ref.ObjectRef toastImage;
   public final FeedsFragment fragment;
   public final FrameLayout view;
   public final Theme theme;
   public final String title;
   public final String completedTimestamp;
   public final String username;
   public final Size imageSize;
   public final Function1 completion;

   public RecapPageBuilder(Context context, RoundedFrameLayout todoItemView, Ref.ObjectRef toastImage, FrameLayout view, Theme theme, FeedsFragment fragment, String title, String completedTimestamp, String username, Size imageSize, Function1 completion) {
      this.context = context;
      this.todoItemView = todoItemView;
      this.toastImage = toastImage;
      this.view = view;
      this.theme = theme;
      this.fragment = fragment;
      this.title = title;
      this.completedTimestamp = completedTimestamp;
      this.username = username;
      this.imageSize = imageSize;
      this.completion = completion;
   }

   @Override
   public final void run() {
      int requestCode = FeedsFragment.REQUEST_CODE;
      Context context = this.context;
      ViewGroup todoItemView = this.todoItemView;
      Ref.ObjectRef toastImage = this.toastImage;
      FrameLayout view = this.view;
      Theme theme = this.theme;
      FeedsFragment fragment = this.fragment;
      String title = this.title;
      String completedTimestamp = this.completedTimestamp;
      String username = this.username;
      Size imageSize = this.imageSize;
      Function1 completion = this.completion;

      FrameLayout imageFrame = new FrameLayout(context);
      ViewGroup.MarginLayoutParams frameParams = new FrameLayout.LayoutParams(835, 1111);
      frameParams.setMargins(23, 23, 0, 0);
      imageFrame.setLayoutParams(frameParams);
      ImageView backgroundView = new ImageView(context);
      backgroundView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      // getIdentifier returns 0 when no drawable has that name, which sends the theme value to the
      // colour branch.
      int identifier = context.getResources().getIdentifier(theme.getImageXL(), "drawable", fragment.requireContext().getPackageName());
      if (identifier > 0) {
         backgroundView.setImageResource(identifier);
      } else {
         // No drawable with that name: the theme value is a hex colour
         String imageXL = theme.getImageXL();
         // Color.parseColor throws IllegalArgumentException when the value is not valid hex; a
         // theme value of 1A2B3C paints a 100x100 bitmap that CENTER_CROP stretches over the
         // frame.
         int color = Color.parseColor("#".concat(imageXL));
         Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
         new Canvas(bitmap).drawColor(color);
         backgroundView.setImageBitmap(bitmap);
      }

      backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      backgroundView.setClipToOutline(true);
      backgroundView.setOutlineProvider(new RoundedOutlineProvider(3));
      imageFrame.addView(backgroundView);
      todoItemView.addView(imageFrame);
      Bitmap toastBitmap = (Bitmap) toastImage.element;
      if (toastBitmap != null) {
         ImageView toastView = new ImageView(context);
         Size toastSize = new Size(toastBitmap.getWidth(), toastBitmap.getHeight());
         // Margins are picked from inclusive ranges starting at -23, so the toast may overhang the
         // frame's top-left edge. A 300x400 toast gets x in -23..558 and y in -23..711, and a
         // toast larger than the frame is limited to -23..0.
         int maxX = Math.max(858 - toastSize.getWidth(), 0);
         int maxY = Math.max(1111 - toastSize.getHeight(), 0);
         IntRange xRange = new IntRange(-23, maxX);
         Random random = Random.Default;
         float x = RangesKt.random(xRange, random);
         float y = RangesKt.random(new IntRange(-23, maxY), random);
         ViewGroup.MarginLayoutParams toastParams = new FrameLayout.LayoutParams(toastSize.getWidth(), toastSize.getHeight());
         toastParams.setMargins((int) x, (int) y, 0, 0);
         toastView.setLayoutParams(toastParams);
         toastView.setImageBitmap(toastBitmap);
         // The rotation is a whole number of degrees between -15 and 15 inclusive.
         toastView.setRotation(RangesKt.random(new IntRange(-15, 15), random));
         imageFrame.addView(toastView);
      }

      TextView titleView = new TextView(context);
      ViewGroup.MarginLayoutParams titleParams = new FrameLayout.LayoutParams(835, 72);
      titleParams.setMargins(23, 1150, 0, 0);
      titleView.setLayoutParams(titleParams);
      titleView.setText(title);
      titleView.setTextAlignment(4);
      titleView.setTextSize(20.0F);
      titleView.setTypeface(ResourcesCompat.getFont(context, 2131296258));
      titleView.setGravity(1);
      // Only an exact uppercase FFFFFF title colour gives white text; any other value gives black.
      titleView.setTextColor(Intrinsics.areEqual(theme.getTitleColor(), "FFFFFF") ? -1 : -16777216);
      todoItemView.addView(titleView);
      TextView timestampView = new TextView(context);
      ViewGroup.MarginLayoutParams timestampParams = new FrameLayout.LayoutParams(835, 42);
      timestampParams.setMargins(23, 1227, 0, 0);
      timestampView.setLayoutParams(timestampParams);
      timestampView.setText(completedTimestamp);
      timestampView.setTextAlignment(4);
      timestampView.setTextSize(12.0F);
      timestampView.setTypeface(ResourcesCompat.getFont(context, 2131296262));
      timestampView.setGravity(1);
      timestampView.setTextColor(Intrinsics.areEqual(theme.getTitleColor(), "FFFFFF") ? -1 : -16777216);
      todoItemView.addView(timestampView);
      ImageView logoView = new ImageView(context);
      ViewGroup.MarginLayoutParams logoParams = new FrameLayout.LayoutParams(150, 150);
      logoParams.setMargins(105, 1689, 0, 0);
      logoView.setLayoutParams(logoParams);
      logoView.setImageResource(context.getResources().getIdentifier("img_logo_1color_watermark", "drawable", context.getPackageName()));
      view.addView(logoView);
      TextView usernameView = new TextView(context);
      ViewGroup.MarginLayoutParams usernameParams = new FrameLayout.LayoutParams(650, 150);
      usernameParams.setMargins(290, 1689, 0, 0);
      usernameView.setLayoutParams(usernameParams);
      usernameView.setText("@" + username + "\nRECAPS.EXAMPLE");
      usernameView.setTextAlignment(5);
      usernameView.setTextSize(16.0F);
      usernameView.setTypeface(ResourcesCompat.getFont(context, 2131296256));
      usernameView.setGravity(16);
      // With a non-white title colour, the username uses the dark #0E0000 rather than the pure
      // black of the title and timestamp.
      usernameView.setTextColor(Intrinsics.areEqual(theme.getTitleColor(), "FFFFFF") ? -1 : Color.parseColor("#0E0000"));
      view.addView(usernameView);
      view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      // renderToBitmap measures view exactly at imageSize, so the bitmap always has that size
      // whatever the children's layout; completion runs synchronously on the thread executing run.
      completion.invoke(fragment.renderToBitmap(view, imageSize.getWidth(), imageSize.getHeight()));
   }
}

package app.comments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.arthenica.ffmpegkit.AsyncFFmpegExecuteTask;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import friends.FriendsItemClickListener;
import app.logging.FailureCallback;
import clicks.ClickListenerB;
import app.ui.recap.CreateRecapBinding;

public final class CreateRecapFragment extends Fragment {
   /**
    * Null before onCreateView and after onDestroyView, so background code must read it once and
    * check it, as postProgress does.
    */
   public CreateRecapBinding binding;
   public List todoItems = new ArrayList<>();
   public User user;
   public kotlin.jvm.functions.Function1 onComplete;
   public static final int INITIAL_VALUE = 0;

   /**
    * Measures the layout in exact mode at width by height, lays it out from the origin and draws
    * it into a new ARGB_8888 bitmap of the measured size; both sizes must be positive or
    * createBitmap throws.
    */
   public final Bitmap renderToBitmap(FrameLayout layout, int width, int height) {
      layout.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824),
              View.MeasureSpec.makeMeasureSpec(height, 1073741824));
      layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
      Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
              Bitmap.Config.ARGB_8888);
      layout.draw(new Canvas(bitmap));
      return bitmap;
   }

   /** Shows the progress on the status text; the screen may already be gone while frames are still written. */
   private void postProgress(float progress) {
      CreateRecapBinding currentBinding = this.binding;
      if (currentBinding != null) {
         // Setting the text through post keeps it on the view's thread even when called from the
         // encoding work; the fraction is cut to an int.
         TextView statusView = (TextView) currentBinding.statusText; statusView.post(() -> statusView.setText((int) progress + "%"));
      }
   }

   /**
    * Returns as soon as the FFmpeg session is submitted; the finished file reaches the caller
    * through the completion callback.
    */
   public final void generateVideo(Context context, List<Bitmap> images, Bitmap addLogoBitmap, FilePickedCallback callback) {
      try {
         File outputFile = new File(context.getCacheDir(), "output.mp4");
         if (outputFile.exists()) {
            outputFile.delete();
         }

         File outputDir = new File(context.getCacheDir(), "temp_images");
         if (!outputDir.exists()) {
            outputDir.mkdirs();
         }

         ArrayList<File> imageFiles = new ArrayList<>();
         // 9 / 0.3 gives 30 frames, which at 1 / 0.3 frames per second (formatted as 3.33) fill
         // about 9 seconds before the 1-second end image, matching the -t 10 cut.
         int frameCount = (int) (9 / 0.3);
         int index = 0;
         for (Bitmap image : images) {
            File imageFile = new File(outputDir, "image_" + index + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
               image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            imageFiles.add(imageFile);
            // The formula is size / 30 * 30 + 50, which equals size + 50: the first image gives 51
            // and the thirtieth 80, so this stage covers 50 to 80 percent.
            float progress = (float) imageFiles.size() / frameCount * 30.0F + 50.0F;
            Log.d("FFmpegKit", "video image original make.. " + progress);
            postProgress(progress);
            index++;
         }

         // Pads the frame sequence by copying the rendered images in turn
         int originalCount = imageFiles.size();
         // Runs only when fewer than 30 images were given, and images must be non-empty because
         // frame % originalCount divides by it. With 4 images, frame 4 copies image_0, frame 5
         // copies image_1 and so on, since indices below originalCount always hit the original
         // files.
         for (int frame = originalCount; frame < frameCount; frame++) {
            File sourceFile = imageFiles.get(frame % originalCount);
            File destinationFile = new File(outputDir, "image_" + frame + ".jpg");
            // A stale copy from an earlier run is removed first so the existence check below does
            // not throw.
            if (destinationFile.exists()) {
               destinationFile.delete();
            }

            if (!sourceFile.exists()) {
               throw new kotlin.io.NoSuchFileException(sourceFile, null, "The source file doesn't exist.");
            }
            if (destinationFile.exists()) {
               throw new kotlin.io.FileAlreadyExistsException(sourceFile, destinationFile, "The destination file already exists.");
            }

            // A directory source only creates the target directory; a file is streamed into the
            // target with an 8192-byte buffer after its parent directory is made.
            if (!sourceFile.isDirectory()) {
               File parentFile = destinationFile.getParentFile();
               if (parentFile != null) {
                  parentFile.mkdirs();
               }
               try (FileInputStream input = new FileInputStream(sourceFile);
                    FileOutputStream output = new FileOutputStream(destinationFile)) {
                  kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
               }
            } else if (!destinationFile.mkdirs()) {
               throw new kotlin.io.FileSystemException(sourceFile, destinationFile, "Failed to create target directory.");
            }

            imageFiles.add(destinationFile);
            float progress = (float) imageFiles.size() / frameCount * 30.0F + 50.0F;
            postProgress(progress);
         }

         // The end image is written only when a logo bitmap is given, while the command below
         // always names end_image.jpg as its second input.
         if (addLogoBitmap != null) {
            File endImageFile = new File(context.getCacheDir(), "end_image.jpg");
            try (FileOutputStream fos = new FileOutputStream(endImageFile)) {
               addLogoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
         }

         // The first input reads image_0.jpg onward as a numbered sequence at 3.33 fps, and the
         // second loops the end image for 1 second. Both are scaled to 1080x1920 at 30 fps, the
         // end image fades out over its second, and the two are concatenated and cut to 10 seconds
         // of yuv420p MPEG-4.
         String command = new StringBuilder("-y -framerate ")
                 .append(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(1 / 0.3)}, 1)))
                 .append(" -i ")
                 .append(context.getCacheDir().getPath()).append("/temp_images/image_%d.jpg -loop 1 -t 1 -i ")
                 .append(context.getCacheDir().getPath())
                 .append("/end_image.jpg -c:v mpeg4 -b:v 5000k -r 30 -filter_complex \"[0:v]scale=1080:1920,fps=30,setpts=PTS-STARTPTS[v0];[1:v]scale=1080:1920,fps=30,fade=t=out:st=0:d=1,setpts=PTS-STARTPTS[v1];[v0][v1]concat=n=2:v=1:a=0[v]\" -map \"[v]\" -t 10 -pix_fmt yuv420p ")
                 .append(outputFile.getAbsolutePath()).toString();

         // The completion callback is built from the caller's callback, the output file and the
         // temporary frames and directory; FFmpegSession.create takes it together with the log and
         // statistics callbacks.
         androidx.fragment.app.f_2 completeCallback = new androidx.fragment.app.f_2(callback, outputFile, imageFiles, outputDir);
         FailureCallback logCallback = new FailureCallback(22);
         FriendsItemClickListener statisticsCallback = new FriendsItemClickListener(this, 9);
         ExecutorService executor = Executors.newSingleThreadExecutor();

         // Splits the command into arguments, keeping quoted parts together
         ArrayList<String> arguments = new ArrayList<>();
         StringBuilder current = new StringBuilder();
         boolean inSingleQuotes = false;
         boolean inDoubleQuotes = false;
         // A quote counts only when the character before it is not a backslash; a quote of the
         // other kind inside a quoted part is kept, the enclosing quotes are dropped, and repeated
         // unquoted spaces yield no empty arguments. For example, -map "[v]" gives -map and [v],
         // and the whole filter graph becomes one argument.
         for (int position = 0; position < command.length(); position++) {
            Character previous;
            if (position > 0) {
               previous = command.charAt(position - 1);
            } else {
               previous = null;
            }
            char currentChar = command.charAt(position);
            if (currentChar == ' ') {
               if (!inSingleQuotes && !inDoubleQuotes) {
                  if (current.length() > 0) {
                     arguments.add(current.toString());
                     current = new StringBuilder();
                  }
               } else {
                  current.append(currentChar);
               }
            } else if (currentChar == '\'' && (previous == null || previous.charValue() != '\\')) {
               if (inSingleQuotes) {
                  inSingleQuotes = false;
               } else if (inDoubleQuotes) {
                  current.append(currentChar);
               } else {
                  inSingleQuotes = true;
               }
            } else if (currentChar == '"' && (previous == null || previous.charValue() != '\\')) {
               if (inDoubleQuotes) {
                  inDoubleQuotes = false;
               } else if (inSingleQuotes) {
                  current.append(currentChar);
               } else {
                  inDoubleQuotes = true;
               }
            } else {
               current.append(currentChar);
            }
         }
         if (current.length() > 0) {
            arguments.add(current.toString());
         }

         String[] argumentArray = arguments.toArray(new String[0]);
         FFmpegSession session = FFmpegSession.create(argumentArray, completeCallback, logCallback, statisticsCallback);
         executor.submit(new AsyncFFmpegExecuteTask(session));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(2131558479, container, false);
      // missingId follows the view being looked up, so a failed lookup names the right resource in
      // the exception below.
      int missingId = 2131362007;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, 2131362007);
      if (backButton != null) {
         missingId = 2131362516;
         TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131362516);
         if (statusText != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new CreateRecapBinding(root, backButton, statusText, root);
            Context context = requireContext();
            Me me = DataManager.Companion.getInstance(context).getMe();
            if (me != null) {
               this.user = new User(MapsKt.toMutableMap(me.getUserData()));
            }
            ((ImageButton) this.binding.backButton).setOnClickListener(new ClickListenerB(this, 11));
            if (this.todoItems.size() > 0) {
               ((TextView) this.binding.statusText).setText("0%");
               // The coroutine gets its own IO scope that is not tied to the fragment's lifecycle,
               // which is why progress updates recheck binding.
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecapVideoCoroutine(this, context, null));
            }
            return root;
         }
      }
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public final void onResume() {
      super.onResume();
      Log.d("CreateRecap", "Resume..");
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

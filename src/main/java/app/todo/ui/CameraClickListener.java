/*
 * Handles a tap on a row's camera button by asking the host activity to show its image source
 * dialog. On click it passes all of the row's captured views and its item into a new
 * BitmapLoadedCallback, which the dialog later calls with the picked bitmap. Nothing happens when
 * the uploader's activity is not a MainActivity.
 */
package app.todo.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CameraClickListener implements View.OnClickListener {
    public final MessageUploader outer;
    public final ImageButton cameraButton;
    public final SaveCoroutine holder;
    public final TextView title;
    public final ImageView doneImage;
    public final RoundedConstraintLayout layout;
    public final TodoItem item;
    public final Context context;
    public final Theme theme;
    public final ImageView themeImage;

    public CameraClickListener(Context context, ImageButton imageButton, ImageView imageView, ImageView imageView2, TextView textView, Theme theme, TodoItem todoItem, RoundedConstraintLayout roundedConstraintLayout, SaveCoroutine saveCoroutine, MessageUploader messageUploader) {
        this.outer = messageUploader;
        this.cameraButton = imageButton;
        this.holder = saveCoroutine;
        this.title = textView;
        this.doneImage = imageView;
        this.layout = roundedConstraintLayout;
        this.item = todoItem;
        this.context = context;
        this.theme = theme;
        this.themeImage = imageView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        MessageUploader messageUploader = this.outer;
        // Each captured field is checked first, and a null one throws NullPointerException so no
        // dialog opens. context and theme are not checked here.
        Intrinsics.checkNotNullParameter(messageUploader, "this$0");
        ImageButton imageButton = this.cameraButton;
        Intrinsics.checkNotNullParameter(imageButton, "$camera");
        SaveCoroutine saveCoroutine = this.holder;
        Intrinsics.checkNotNullParameter(saveCoroutine, "this$1");
        TextView textView = this.title;
        Intrinsics.checkNotNullParameter(textView, "$title");
        ImageView imageView = this.doneImage;
        Intrinsics.checkNotNullParameter(imageView, "$doneImage");
        RoundedConstraintLayout roundedConstraintLayout = this.layout;
        Intrinsics.checkNotNullParameter(roundedConstraintLayout, "$layout");
        TodoItem todoItem = this.item;
        Intrinsics.checkNotNullParameter(todoItem, "$item");
        ImageView imageView2 = this.themeImage;
        Intrinsics.checkNotNullParameter(imageView2, "$themeImage");
        FragmentActivity activity = messageUploader.activity;
        // instanceof is also false for null, so a null activity makes the tap do nothing.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            Context context = this.context;
            Theme theme = this.theme;
            // A new callback is built on each tap, so every dialog gets its own reference set to
            // the row state. The true flag is passed unchanged to showImageSourceDialog.
            mainActivity.showImageSourceDialog(new BitmapLoadedCallback(context, imageButton, imageView, imageView2, textView, theme, todoItem, roundedConstraintLayout, saveCoroutine, messageUploader), true);
        }
    }
}

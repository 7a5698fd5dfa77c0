package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The end of a recap encoding (app.comments.CreateRecapFragment.generateVideo): deletes the frame
 * images, then hands the video file to the callback on the main thread, or null when FFmpeg failed.
 */
public final class f_2 implements FFmpegSessionCompleteCallback {
    public final Function1 callback;
    public final File outputFile;
    public final List imageFiles;
    public final File outputDir;

    public f_2(Function1 callback, File outputFile, List imageFiles, File outputDir) {
        this.callback = callback;
        this.outputFile = outputFile;
        this.imageFiles = imageFiles;
        this.outputDir = outputDir;
    }

    @Override
    public void apply(FFmpegSession session) {
        // The frames are deleted whether or not encoding succeeded; failed deletes are ignored.
        for (Object imageFile : imageFiles) {
            ((File) imageFile).delete();
        }
        // Deleting a directory succeeds only when it is empty, so it stays if other files remain
        // in it.
        outputDir.delete();
        // A result needs both a success return code and an existing output file.
        File result = ReturnCode.isSuccess(session.getReturnCode()) && outputFile.exists() ? outputFile : null;
        // Posted to the main looper so the callback may touch views whatever thread calls apply.
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(result));
    }
}

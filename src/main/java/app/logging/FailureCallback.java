package app.logging;

import android.util.Log;

import com.arthenica.ffmpegkit.LogCallback;

/**
 * Log lines of several tasks (merged, as R8 left it; the kind picks the body). Kind 22: the FFmpeg
 * output while a recap video is encoded (CreateRecapFragment.generateVideo). The other tasks that
 * name this callback add their kinds here.
 */
public final class FailureCallback implements LogCallback {
    public final int kind;

    public FailureCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void apply(com.arthenica.ffmpegkit.Log log) {
        // Any kind other than 22 drops the line without logging it.
        switch (this.kind) {
            case 22:
                Log.d("FFmpegKit", log.getMessage());
                break;
        }
    }
}

// Stand-in for FFmpegKit's AsyncFFmpegExecuteTask (com.arthenica:ffmpeg-kit), not the library: runs a
// session on the executor it is submitted to, then calls the session's complete callback.
package com.arthenica.ffmpegkit;

public class AsyncFFmpegExecuteTask implements Runnable {
    private final FFmpegSession ffmpegSession;

    public AsyncFFmpegExecuteTask(FFmpegSession ffmpegSession) {
        this.ffmpegSession = ffmpegSession;
    }

    @Override
    public void run() {
        FFmpegKitConfig.ffmpegExecute(ffmpegSession);
        FFmpegSessionCompleteCallback completeCallback = ffmpegSession.getCompleteCallback();
        // Unlike FFmpegKit, no global complete callback follows.
        if (completeCallback != null) {
            try {
                completeCallback.apply(ffmpegSession);
            } catch (Exception e) {
                android.util.Log.e(FFmpegKitConfig.TAG, "Exception in session complete callback.", e);
            }
        }
    }
}

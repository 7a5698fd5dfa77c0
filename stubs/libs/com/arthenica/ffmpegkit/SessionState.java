// Stand-in for FFmpegKit's SessionState (com.arthenica:ffmpeg-kit), not the library.
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}

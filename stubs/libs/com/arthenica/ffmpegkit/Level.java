// Stand-in for FFmpegKit's log Level (com.arthenica:ffmpeg-kit), not the library: the levels this
// stand-in logs at, with FFmpeg's values.
package com.arthenica.ffmpegkit;

public enum Level {
    AV_LOG_ERROR(16), AV_LOG_WARNING(24), AV_LOG_INFO(32);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), not the library: that artifact is not served
// here and carries native FFmpeg. Commands run through StandInFFmpeg, which understands only the
// command the recap builds (see there); any other command ends with an error return code.
package com.arthenica.ffmpegkit;

import java.util.concurrent.ExecutorService;

public class FFmpegKit {

    private FFmpegKit() {
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                          FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback,
                                                          StatisticsCallback statisticsCallback) {
        FFmpegSession session = FFmpegSession.create(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session);
        return session;
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                          FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback,
                                                          StatisticsCallback statisticsCallback,
                                                          ExecutorService executorService) {
        FFmpegSession session = FFmpegSession.create(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session, executorService);
        return session;
    }

    public static FFmpegSession executeAsync(String command,
                                             FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback,
                                             StatisticsCallback statisticsCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback, logCallback,
                statisticsCallback);
    }
}

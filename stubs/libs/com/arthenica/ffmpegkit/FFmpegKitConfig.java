// Stand-in for FFmpegKitConfig (com.arthenica:ffmpeg-kit), not the library: splits a command into
// arguments as FFmpegKit does, and runs sessions now or on an executor.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    static final String TAG = "ffmpeg-kit";

    private static final ExecutorService asyncExecutorService = Executors.newFixedThreadPool(10);

    private FFmpegKitConfig() {
    }

    /**
     * Splits a command at spaces outside quotes. Single or double quotes (not preceded by a
     * backslash) group an argument and are dropped; a quote of the other kind inside is kept.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean singleQuoteStarted = false;
        boolean doubleQuoteStarted = false;
        for (int i = 0; i < command.length(); i++) {
            Character previous = i > 0 ? command.charAt(i - 1) : null;
            char c = command.charAt(i);
            if (c == ' ') {
                if (singleQuoteStarted || doubleQuoteStarted) {
                    current.append(c);
                } else if (current.length() > 0) {
                    arguments.add(current.toString());
                    current = new StringBuilder();
                }
            } else if (c == '\'' && (previous == null || previous != '\\')) {
                if (singleQuoteStarted) {
                    singleQuoteStarted = false;
                } else if (doubleQuoteStarted) {
                    current.append(c);
                } else {
                    singleQuoteStarted = true;
                }
            } else if (c == '"' && (previous == null || previous != '\\')) {
                if (doubleQuoteStarted) {
                    doubleQuoteStarted = false;
                } else if (singleQuoteStarted) {
                    current.append(c);
                } else {
                    doubleQuoteStarted = true;
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    public static String argumentsToString(String[] arguments) {
        return arguments == null ? "null" : String.join(" ", arguments);
    }

    /** Runs the session on this thread. */
    public static void ffmpegExecute(FFmpegSession session) {
        session.startRunning();
        try {
            session.complete(new ReturnCode(new StandInFFmpeg(session).run()));
        } catch (Exception e) {
            session.fail(e);
            android.util.Log.w(TAG, "FFmpeg execute failed: " + argumentsToString(session.getArguments()), e);
        }
    }

    public static void asyncFFmpegExecute(FFmpegSession session) {
        asyncFFmpegExecute(session, asyncExecutorService);
    }

    public static void asyncFFmpegExecute(FFmpegSession session, ExecutorService executorService) {
        // The returned future is dropped here, while FFmpegKit keeps it on the session.
        executorService.submit(new AsyncFFmpegExecuteTask(session));
    }
}

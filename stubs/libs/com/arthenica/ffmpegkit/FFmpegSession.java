// Stand-in for FFmpegKit's FFmpegSession (com.arthenica:ffmpeg-kit), not the library: one command
// run, with its callbacks, state, return code, logs and statistics.
package com.arthenica.ffmpegkit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong sessionIdGenerator = new AtomicLong(1);

    private final long sessionId = sessionIdGenerator.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final List<Log> logs = new ArrayList<>();
    private final List<Statistics> statistics = new ArrayList<>();
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    private FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    public static FFmpegSession create(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                       LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public String getCommand() {
        return FFmpegKitConfig.argumentsToString(arguments);
    }

    public FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    public LogCallback getLogCallback() {
        return logCallback;
    }

    public StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public synchronized List<Log> getLogs() {
        return new ArrayList<>(logs);
    }

    /** All log messages, joined. */
    public synchronized String getOutput() {
        // FFmpegKit's getOutput first waits briefly for log messages still in transit; here logs
        // are added on the running thread, so it returns at once.
        StringBuilder output = new StringBuilder();
        for (Log log : logs) {
            output.append(log.getMessage());
        }
        return output.toString();
    }

    public synchronized List<Statistics> getAllStatistics() {
        return new ArrayList<>(statistics);
    }

    void startRunning() {
        state = SessionState.RUNNING;
    }

    /**
     * FFmpegKit also stamps start and end times here and in startRunning, which back getStartTime,
     * getEndTime and getDuration; this stub records only the state and the return code.
     */
    void complete(ReturnCode returnCode) {
        this.returnCode = returnCode;
        state = SessionState.COMPLETED;
    }

    void fail(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        failStackTrace = trace.toString();
        state = SessionState.FAILED;
    }

    void addLog(Log log) {
        synchronized (this) {
            logs.add(log);
        }
        if (logCallback != null) {
            try {
                logCallback.apply(log);
            } catch (Exception e) {
                android.util.Log.e(FFmpegKitConfig.TAG, "Exception in log callback.", e);
            }
        }
    }

    void addStatistics(Statistics stats) {
        synchronized (this) {
            statistics.add(stats);
        }
        if (statisticsCallback != null) {
            try {
                statisticsCallback.apply(stats);
            } catch (Exception e) {
                android.util.Log.e(FFmpegKitConfig.TAG, "Exception in statistics callback.", e);
            }
        }
    }
}

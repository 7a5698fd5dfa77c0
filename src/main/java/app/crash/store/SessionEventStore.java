/*
 * Stores serialized events as files inside per-session directories and keeps each session's event
 * count within a limit read from configProvider. persistEvent writes one file whose name comes
 * from a per-instance counter that only grows. It then lists the session directory through a
 * filter, sorts that list and deletes from the front of the sorted order until no more than the
 * limit remain. listAllFiles gathers files from three directories of paths: it sorts two of them
 * together and appends the third, sorted on its own, after them. readFile and writeFile are UTF-8
 * helpers used for the file contents.
 */
package app.crash.store;

import E3.i_2;

import F4.B0_2;

import H4.b_2;

import android.util.Log;

import j3.H_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionEventStore {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int MAX_EVENTS = 15;

    public static final G4.b_2 SERIALIZER = new G4.b_2();
    public static final M.b_2 ORDER_COMPARATOR = new M.b_2(26);
    public static final H_2 ELIGIBLE_FILTER = new H_2(7);
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final b_2 paths;
    public final i_2 configProvider;
    public final D4.i_2 dataStore;

    /**
     * The boolean returned by delete is ignored, so a file that cannot be removed is kept without
     * any error.
     */
    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Reads in 8 KB chunks until read reports no bytes. It decodes only once, at the end, so a
     * multi-byte UTF-8 character split across two chunks is not broken.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            while (true) {
                int read = fis.read(buffer);
                if (read <= 0) {
                    break;
                }
                bos.write(buffer, 0, read);
            }
            return new String(bos.toByteArray(), UTF_8);
        }
    }

    /**
     * Replaces any existing content. The try-with-resources block closes the writer, which flushes
     * the encoded text to the file.
     */
    public static void writeFile(File file, String content) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(content);
        }
    }

    public SessionEventStore(b_2 paths, i_2 configProvider, D4.i_2 dataStore) {
        this.paths = paths;
        this.configProvider = configProvider;
        this.dataStore = dataStore;
    }

    public final ArrayList<File> listAllFiles() {
        ArrayList<File> allFiles = new ArrayList<>();
        allFiles.addAll(b_2.t(((File) paths.f).listFiles()));
        allFiles.addAll(b_2.t(((File) paths.g).listFiles()));
        Collections.sort(allFiles, ORDER_COMPARATOR);
        // Files from paths.e always come after the other two groups, whatever the comparator would
        // say across groups.
        List<File> nativeFiles = b_2.t(((File) paths.e).listFiles());
        Collections.sort(nativeFiles, ORDER_COMPARATOR);
        allFiles.addAll(nativeFiles);
        return allFiles;
    }

    public final void persistEvent(B0_2 event, String sessionId, boolean isNativeSession) {
        b_2 sessionPaths = this.paths;
        int maxEvents = this.configProvider.d().a.a;
        String content = G4.b_2.a.i(event);
        // The counter is zero-padded to ten digits, so 5 becomes "0000000005". isNativeSession
        // passes "_" as the third argument, otherwise an empty string.
        String fileName = android.support.v4.media.session.a_2.q("event",
                String.format(Locale.US, "%010d", this.eventCounter.getAndIncrement()), isNativeSession ? "_" : "");
        try {
            File file = sessionPaths.n(sessionId, fileName);
            writeFile(file, content);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }

        H_2 eventFileFilter = new H_2(8);
        File filesDir = new File((File) sessionPaths.d, sessionId);
        // The directory is created first, so listFiles has a directory to list even before any
        // event for this session was trimmed.
        filesDir.mkdirs();
        List<File> retainedFiles = b_2.t(filesDir.listFiles(eventFileFilter));
        Collections.sort(retainedFiles, new M.b_2(27));
        int count = retainedFiles.size();
        // Delete event files beyond the configured limit
        for (File fileToRemove : retainedFiles) {
            if (count <= maxEvents) {
                return;
            }
            b_2.s(fileToRemove);
            count--;
        }
    }
}

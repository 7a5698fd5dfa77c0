// Part of the FFmpegKit stand-in (com.arthenica:ffmpeg-kit), not the library and not FFmpeg: it
// runs the one kind of command the app's recap builds, in pure Java, and refuses anything else with
// an error log and return code 1, as FFmpeg does for a command it cannot run.
//
// Understood: inputs of still images (-i with an image_%d.jpg pattern or one file; -framerate,
// -loop 1, -t before -i); a -filter_complex of chains [in]filter,...[out] with the filters
// scale=W:H, fps=N, fade=t=in|out:st=S:d=D (to black), setpts=PTS-STARTPTS and
// concat=n=N:v=1:a=0; and the output options -map, -r, -t, -pix_fmt yuv420p, -c:v, -b:v, -y.
// The frames are drawn with android.graphics (decode, scale) and encoded as H.264 in an MP4 file
// by the pure-Java jcodec encoder: -c:v and -b:v are logged but jcodec's H.264 encoder is used
// whatever they ask. Runs of identical frames are stored as one frame lasting as long as the run,
// so the video shows the same pictures at the same times with far fewer frames to encode.
package com.arthenica.ffmpegkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInFFmpeg {
    private static final int TIMESCALE = 90000;
    private static final double EPSILON = 1e-6;
    private static final Pattern SEQUENCE = Pattern.compile("%(0\\d+)?d");
    private static final Pattern CHAIN = Pattern.compile("^((?:\\[[^\\]]*\\])*)([^\\[]*)((?:\\[[^\\]]*\\])*)$");
    private static final Pattern LABEL = Pattern.compile("\\[([^\\]]*)\\]");

    private final FFmpegSession session;

    StandInFFmpeg(FFmpegSession session) {
        this.session = session;
    }

    /** A command this stand-in cannot run, or one FFmpeg itself would refuse. */
    private static final class CommandError extends Exception {
        CommandError(String message) {
            super(message);
        }
    }

    /** One frame of a stream: which image, when, for how long, its size and brightness (1 = as is). */
    private static final class Frame {
        final String path;
        final double pts;
        final double duration;
        final int width;
        final int height;
        final float brightness;

        Frame(String path, double pts, double duration, int width, int height, float brightness) {
            this.path = path;
            this.pts = pts;
            this.duration = duration;
            this.width = width;
            this.height = height;
            this.brightness = brightness;
        }

        Frame at(double newPts, double newDuration) {
            return new Frame(path, newPts, newDuration, width, height, brightness);
        }

        boolean samePicture(Frame other) {
            return path.equals(other.path) && width == other.width && height == other.height
                    && brightness == other.brightness;
        }
    }

    /** Runs the session's command; returns FFmpeg's return code (0, or 1 with an error logged). */
    int run() throws IOException {
        try {
            execute(session.getArguments());
            return ReturnCode.SUCCESS;
        } catch (CommandError e) {
            log(Level.AV_LOG_ERROR, e.getMessage());
            return 1;
        }
    }

    private void execute(String[] args) throws CommandError, IOException {
        log(Level.AV_LOG_INFO, "ffmpeg stand-in (still images to H.264/MP4 with jcodec)");
        List<List<Frame>> inputs = new ArrayList<>();
        Map<String, String> options = new LinkedHashMap<>();
        boolean overwrite = false;
        String outputPath = null;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (outputPath != null) {
                throw new CommandError("Trailing option(s) found in the command: " + arg);
            } else if (arg.equals("-y")) {
                overwrite = true;
            } else if (arg.equals("-hide_banner")) {
                continue;
            } else if (arg.equals("-i")) {
                inputs.add(openInput(valueOf(args, ++i, arg), options, inputs.size()));
                options = new LinkedHashMap<>();
            } else if (arg.startsWith("-") && arg.length() > 1) {
                // Every other option is taken to carry one value. FFmpeg also has flags that take
                // none, such as -an or -shortest, and here such a flag would swallow the argument
                // after it.
                options.put(arg.substring(1), valueOf(args, ++i, arg));
            } else {
                outputPath = arg;
            }
        }
        if (outputPath == null) {
            throw new CommandError("At least one output file must be specified");
        }
        if (inputs.isEmpty()) {
            throw new CommandError("Output file does not contain any stream");
        }

        // The option map holds one value per name, so a repeated -map or -filter_complex keeps
        // only the last one, where FFmpeg would add another stream or another graph.
        List<Frame> stream = mapOutput(inputs, options.remove("filter_complex"), options.remove("map"));
        String codec = options.remove("c:v");
        String bitrate = options.remove("b:v");
        String rate = options.remove("r");
        String limit = options.remove("t");
        String pixelFormat = options.remove("pix_fmt");
        if (!options.isEmpty()) {
            throw new CommandError("Option -" + options.keySet().iterator().next() + " is not supported by this stand-in");
        }
        if (pixelFormat != null && !pixelFormat.equals("yuv420p")) {
            throw new CommandError("Pixel format " + pixelFormat + " is not supported by this stand-in (only yuv420p)");
        }
        if (codec != null && !codec.equals("h264") && !codec.equals("libx264")) {
            log(Level.AV_LOG_WARNING, "Codec " + codec + " is not available here: encoding H.264 instead");
        }
        if (bitrate != null) {
            log(Level.AV_LOG_WARNING, "Bitrate " + bitrate + " is not applied: jcodec's rate control is used");
        }
        if (rate != null) {
            stream = fps(stream, positive(rate, "-r"));
        }
        if (limit != null) {
            stream = trim(stream, positive(limit, "-t"));
        }
        if (stream.isEmpty()) {
            throw new CommandError("Output file is empty, nothing was encoded");
        }
        String lower = outputPath.toLowerCase(Locale.US);
        // FFmpeg picks the muxer from the extension, using mov for .mov and mp4 for .mp4; here all
        // three extensions go to jcodec's MP4 muxer.
        if (!lower.endsWith(".mp4") && !lower.endsWith(".mov") && !lower.endsWith(".m4v")) {
            throw new CommandError("Unable to choose an output format for '" + outputPath + "': this stand-in writes MP4 only");
        }
        File output = new File(outputPath);
        if (output.exists() && !overwrite) {
            throw new CommandError("File '" + outputPath + "' already exists. Exiting.");
        }
        encode(sized(stream), output);
    }

    private static String valueOf(String[] args, int index, String option) throws CommandError {
        if (index >= args.length) {
            throw new CommandError("Missing argument for option '" + option.substring(1) + "'.");
        }
        return args[index];
    }

    /**
     * FFmpeg also accepts rates as fractions like 30000/1001 or names like ntsc, and durations as
     * [HH:]MM:SS. Only plain decimal numbers pass here and in seconds(), so -r, -framerate, -t and
     * the fps and fade values refuse those forms.
     */
    private static double positive(String value, String what) throws CommandError {
        try {
            double number = Double.parseDouble(value);
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new CommandError("Invalid value '" + value + "' for " + what);
    }

    private static double seconds(String value, String what) throws CommandError {
        try {
            double number = Double.parseDouble(value);
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new CommandError("Invalid value '" + value + "' for " + what);
    }

    // ---- inputs

    private List<Frame> openInput(String path, Map<String, String> options, int index) throws CommandError {
        double rate = 25;
        boolean loop = false;
        Double limit = null;
        for (Map.Entry<String, String> option : options.entrySet()) {
            switch (option.getKey()) {
                case "framerate":
                    rate = positive(option.getValue(), "-framerate");
                    break;
                case "loop":
                    if (!option.getValue().equals("0") && !option.getValue().equals("1")) {
                        throw new CommandError("Invalid value '" + option.getValue() + "' for -loop");
                    }
                    loop = option.getValue().equals("1");
                    break;
                case "t":
                    limit = positive(option.getValue(), "-t");
                    break;
                default:
                    throw new CommandError("Option -" + option.getKey() + " is not supported for an input by this stand-in");
            }
        }
        // FFmpeg reads a looped input without end and lets an output -t or -shortest stop it; here
        // the input itself must carry -t, even when the output has one.
        if (loop && limit == null) {
            throw new CommandError("A looped input needs -t here: " + path);
        }
        List<String> files = expand(path);
        List<Frame> frames = new ArrayList<>();
        double pts = 0;
        boolean more = true;
        while (more) {
            for (String file : files) {
                if (limit != null && pts >= limit - EPSILON) {
                    more = false;
                    break;
                }
                double duration = limit == null ? 1 / rate : Math.min(1 / rate, limit - pts);
                frames.add(new Frame(file, pts, duration, 0, 0, 1f));
                pts += 1 / rate;
            }
            more = more && loop;
        }
        log(Level.AV_LOG_INFO, String.format(Locale.US, "Input #%d, image2, from '%s': %d frames at %.2f fps",
                index, path, frames.size(), rate));
        return frames;
    }

    /** The files of an image_%d.jpg pattern, from the first of 0..4 that exists, while they exist. */
    private static List<String> expand(String path) throws CommandError {
        List<String> files = new ArrayList<>();
        Matcher matcher = SEQUENCE.matcher(path);
        if (!matcher.find()) {
            if (path.contains("%")) {
                throw new CommandError("Unsupported file name pattern: " + path);
            }
            if (!new File(path).isFile()) {
                throw new CommandError(path + ": No such file or directory");
            }
            files.add(path);
            return files;
        }
        String format = "%" + (matcher.group(1) == null ? "" : matcher.group(1)) + "d";
        String prefix = path.substring(0, matcher.start());
        String suffix = path.substring(matcher.end());
        for (int start = 0; start < 5 && files.isEmpty(); start++) {
            for (int number = start; ; number++) {
                String file = prefix + String.format(Locale.US, format, number) + suffix;
                if (!new File(file).isFile()) {
                    break;
                }
                files.add(file);
            }
        }
        if (files.isEmpty()) {
            throw new CommandError(path + ": No such file or directory");
        }
        return files;
    }

    // ---- filter graph and mapping

    private List<Frame> mapOutput(List<List<Frame>> inputs, String graph, String map) throws CommandError {
        Map<String, List<Frame>> labelled = new HashMap<>();
        List<Frame> unlabelled = null;
        if (graph != null) {
            for (String chain : graph.split(";")) {
                Matcher matcher = CHAIN.matcher(chain.trim());
                if (!matcher.matches()) {
                    throw new CommandError("Unable to parse filter chain: " + chain);
                }
                List<List<Frame>> chainInputs = new ArrayList<>();
                Matcher label = LABEL.matcher(matcher.group(1));
                while (label.find()) {
                    chainInputs.add(stream(label.group(1), inputs, labelled));
                }
                if (chainInputs.isEmpty()) {
                    throw new CommandError("Filter chains without input labels are not supported by this stand-in: " + chain);
                }
                List<Frame> result = null;
                for (String filter : matcher.group(2).split(",")) {
                    String name = filter.contains("=") ? filter.substring(0, filter.indexOf('=')).trim() : filter.trim();
                    String arguments = filter.contains("=") ? filter.substring(filter.indexOf('=') + 1) : "";
                    if (name.equals("concat")) {
                        if (result != null) {
                            throw new CommandError("concat must open its chain in this stand-in");
                        }
                        result = concat(chainInputs, arguments);
                        continue;
                    }
                    if (result == null) {
                        if (chainInputs.size() != 1) {
                            throw new CommandError("Filter " + name + " takes one input");
                        }
                        result = chainInputs.get(0);
                    }
                    result = apply(name, arguments, result);
                }
                List<String> outputs = new ArrayList<>();
                Matcher outLabel = LABEL.matcher(matcher.group(3));
                while (outLabel.find()) {
                    outputs.add(outLabel.group(1));
                }
                if (outputs.size() > 1) {
                    throw new CommandError("Filter chains with more than one output are not supported by this stand-in");
                } else if (outputs.size() == 1) {
                    labelled.put(outputs.get(0), result);
                } else {
                    unlabelled = result;
                }
            }
        }
        if (map != null) {
            // Brackets are optional here, whereas FFmpeg reads a -map value without them as an
            // input stream specifier, never as a filter label.
            String name = map.startsWith("[") && map.endsWith("]") ? map.substring(1, map.length() - 1) : map;
            return stream(name, inputs, labelled);
        }
        if (unlabelled != null) {
            return unlabelled;
        }
        if (labelled.size() == 1) {
            return labelled.values().iterator().next();
        }
        return inputs.get(0);
    }

    /** An input's video ("0", "0:v") or a chain's output label, which is used up. */
    private static List<Frame> stream(String name, List<List<Frame>> inputs, Map<String, List<Frame>> labelled)
            throws CommandError {
        Matcher input = Pattern.compile("(\\d+)(:v(:0)?)?").matcher(name);
        if (input.matches()) {
            int index = Integer.parseInt(input.group(1));
            if (index >= inputs.size()) {
                throw new CommandError("Invalid file index " + index + " in filtergraph description or -map");
            }
            return inputs.get(index);
        }
        List<Frame> stream = labelled.remove(name);
        if (stream == null) {
            throw new CommandError("Output with label '" + name + "' does not exist in any defined filter graph");
        }
        return stream;
    }

    /** Options of a filter: key=value pairs or, in order, the positional names given. */
    private static Map<String, String> options(String arguments, String... positional) throws CommandError {
        Map<String, String> options = new HashMap<>();
        if (arguments.trim().isEmpty()) {
            return options;
        }
        String[] parts = arguments.split(":");
        for (int i = 0; i < parts.length; i++) {
            int equals = parts[i].indexOf('=');
            if (equals >= 0) {
                options.put(parts[i].substring(0, equals).trim(), parts[i].substring(equals + 1).trim());
            } else if (i < positional.length) {
                options.put(positional[i], parts[i].trim());
            } else {
                throw new CommandError("Too many arguments: " + arguments);
            }
        }
        return options;
    }

    private static String option(Map<String, String> options, String key, String alias, String fallback) {
        String value = options.remove(key);
        String other = options.remove(alias);
        return value != null ? value : other != null ? other : fallback;
    }

    private List<Frame> apply(String name, String arguments, List<Frame> stream) throws CommandError {
        Map<String, String> options = new HashMap<>();
        switch (name) {
            case "scale": {
                options = options(arguments, "w", "h");
                String width = option(options, "w", "width", null);
                String height = option(options, "h", "height", null);
                // FFmpeg's scale also takes 0 for the input's own size, -1 to keep the aspect
                // ratio, and expressions such as iw/2; only fixed positive numbers pass here.
                if (width == null || height == null || !width.matches("\\d+") || !height.matches("\\d+")
                        || Integer.parseInt(width) == 0 || Integer.parseInt(height) == 0) {
                    throw new CommandError("scale needs a fixed width and height in this stand-in: " + arguments);
                }
                List<Frame> scaled = new ArrayList<>();
                for (Frame frame : stream) {
                    scaled.add(new Frame(frame.path, frame.pts, frame.duration, Integer.parseInt(width),
                            Integer.parseInt(height), frame.brightness));
                }
                stream = scaled;
                break;
            }
            case "fps": {
                options = options(arguments, "fps");
                stream = fps(stream, positive(option(options, "fps", "fps", "25"), "fps"));
                break;
            }
            case "fade": {
                options = options(arguments, "t", "start_frame", "nb_frames");
                String type = option(options, "t", "type", "in");
                String start = option(options, "st", "start_time", "0");
                String length = option(options, "d", "duration", null);
                // FFmpeg's fade also works without d, counting start_frame and nb_frames (25 by
                // default), and can fade alpha or fade to a color; here only a timed fade to or
                // from black is done.
                if (length == null || options.containsKey("start_frame") || options.containsKey("nb_frames")
                        || options.containsKey("color") || options.containsKey("alpha")) {
                    throw new CommandError("fade needs t, st and d (in seconds) in this stand-in: " + arguments);
                }
                if (!type.equals("in") && !type.equals("out")) {
                    throw new CommandError("Invalid fade type: " + type);
                }
                stream = fade(stream, type.equals("in"), seconds(start, "fade st"), positive(length, "fade d"));
                break;
            }
            case "setpts": {
                if (!arguments.trim().equals("PTS-STARTPTS")) {
                    throw new CommandError("setpts supports only PTS-STARTPTS in this stand-in: " + arguments);
                }
                List<Frame> shifted = new ArrayList<>();
                double start = stream.isEmpty() ? 0 : stream.get(0).pts;
                for (Frame frame : stream) {
                    shifted.add(frame.at(frame.pts - start, frame.duration));
                }
                stream = shifted;
                break;
            }
            default:
                throw new CommandError("Filter " + name + " is not supported by this stand-in");
        }
        if (!options.isEmpty()) {
            throw new CommandError("Option " + options.keySet().iterator().next() + " of filter " + name
                    + " is not supported by this stand-in");
        }
        return stream;
    }

    /** The frames at a constant rate: each shows the input frame current at its time. */
    private static List<Frame> fps(List<Frame> stream, double rate) {
        List<Frame> result = new ArrayList<>();
        if (stream.isEmpty()) {
            return result;
        }
        double start = stream.get(0).pts;
        Frame last = stream.get(stream.size() - 1);
        long count = Math.round((last.pts + last.duration - start) * rate);
        int current = 0;
        for (long k = 0; k < count; k++) {
            double time = start + k / rate;
            while (current + 1 < stream.size() && stream.get(current + 1).pts <= time + EPSILON) {
                current++;
            }
            result.add(stream.get(current).at(time, 1 / rate));
        }
        return result;
    }

    /** Fades to or from black between start and start + length seconds of the stream's time. */
    private static List<Frame> fade(List<Frame> stream, boolean in, double start, double length) {
        List<Frame> result = new ArrayList<>();
        for (Frame frame : stream) {
            double progress = Math.max(0, Math.min(1, (frame.pts - start) / length));
            float factor = (float) (in ? progress : 1 - progress);
            result.add(new Frame(frame.path, frame.pts, frame.duration, frame.width, frame.height,
                    frame.brightness * factor));
        }
        return result;
    }

    private static List<Frame> concat(List<List<Frame>> segments, String arguments) throws CommandError {
        Map<String, String> options = options(arguments);
        String n = option(options, "n", "n", "2");
        String v = option(options, "v", "v", "1");
        String a = option(options, "a", "a", "0");
        if (!options.isEmpty() || !v.equals("1") || !a.equals("0")) {
            throw new CommandError("concat supports only one video stream and no audio in this stand-in: " + arguments);
        }
        if (!n.matches("\\d+") || Integer.parseInt(n) != segments.size()) {
            throw new CommandError("concat n=" + n + " does not match its " + segments.size() + " inputs");
        }
        List<Frame> result = new ArrayList<>();
        double offset = 0;
        for (List<Frame> segment : segments) {
            if (segment.isEmpty()) {
                continue;
            }
            double start = segment.get(0).pts;
            for (Frame frame : segment) {
                result.add(frame.at(frame.pts - start + offset, frame.duration));
            }
            Frame last = segment.get(segment.size() - 1);
            offset += last.pts + last.duration - start;
        }
        return result;
    }

    private static List<Frame> trim(List<Frame> stream, double limit) {
        List<Frame> result = new ArrayList<>();
        for (Frame frame : stream) {
            if (frame.pts < limit - EPSILON) {
                result.add(frame.at(frame.pts, Math.min(frame.duration, limit - frame.pts)));
            }
        }
        return result;
    }

    // ---- encoding

    /** Gives unscaled frames their image's own size; all frames must end up with one even size. */
    private static List<Frame> sized(List<Frame> stream) throws CommandError {
        List<Frame> result = new ArrayList<>();
        for (Frame frame : stream) {
            Frame sized = frame;
            if (frame.width == 0) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                decode(frame.path, bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    throw new CommandError(frame.path + ": Invalid data found when processing input");
                }
                sized = new Frame(frame.path, frame.pts, frame.duration, bounds.outWidth, bounds.outHeight,
                        frame.brightness);
            }
            if (!result.isEmpty() && (sized.width != result.get(0).width || sized.height != result.get(0).height)) {
                throw new CommandError("Frames of different sizes need a scale filter in this stand-in");
            }
            if (sized.width % 2 != 0 || sized.height % 2 != 0) {
                throw new CommandError("width and height must be even for yuv420p: " + sized.width + "x" + sized.height);
            }
            result.add(sized);
        }
        return result;
    }

    private void encode(List<Frame> frames, File output) throws CommandError, IOException {
        int width = frames.get(0).width;
        int height = frames.get(0).height;
        Frame last = frames.get(frames.size() - 1);
        log(Level.AV_LOG_INFO, String.format(Locale.US,
                "Output #0, mp4, to '%s': Video: h264 (jcodec), yuv420p, %dx%d, %.2f s",
                output.getPath(), width, height, last.pts + last.duration));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
        ByteBuffer buffer = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
        long startedAt = System.currentTimeMillis();
        long written = 0;
        int outputFrames = 0;
        int samples = 0;
        String pixelsPath = null;
        int[] pixels = new int[width * height];
        SeekableByteChannel channel = NIOUtils.writableChannel(output);
        try {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(channel);
            MuxerTrack track = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
            for (int i = 0; i < frames.size(); ) {
                Frame frame = frames.get(i);
                int end = i + 1;
                while (end < frames.size() && frames.get(end).samePicture(frame)) {
                    end++;
                }
                Frame runLast = frames.get(end - 1);
                if (!frame.path.equals(pixelsPath)) {
                    readPixels(frame.path, width, height, pixels);
                    pixelsPath = frame.path;
                }
                toYuv(pixels, frame.brightness, width, height, picture);
                buffer.clear();
                VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, buffer);
                ByteBuffer data = NIOUtils.clone(encoded.getData());
                written += data.remaining();
                long pts = Math.round(frame.pts * TIMESCALE);
                long until = Math.round((runLast.pts + runLast.duration) * TIMESCALE);
                track.addFrame(Packet.createPacket(data, pts, TIMESCALE, until - pts, samples++,
                        encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                outputFrames += end - i;
                double timeMs = until * 1000.0 / TIMESCALE;
                double elapsedMs = Math.max(1, System.currentTimeMillis() - startedAt);
                session.addStatistics(new Statistics(session.getSessionId(), outputFrames,
                        (float) (outputFrames * 1000.0 / elapsedMs), 0f, written, timeMs,
                        written * 8.0 / timeMs, timeMs / elapsedMs));
                i = end;
            }
            muxer.finish();
        } finally {
            channel.close();
        }
        double seconds = (System.currentTimeMillis() - startedAt) / 1000.0;
        log(Level.AV_LOG_INFO, String.format(Locale.US, "frame=%d (%d encoded) size=%dkB time=%.2fs in %.1fs",
                outputFrames, samples, written / 1024, last.pts + last.duration, seconds));
    }

    /** BitmapFactory.decodeStream over a stream closed here (null when the file is not an image). */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream input = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static void readPixels(String path, int width, int height, int[] pixels) throws CommandError {
        Bitmap bitmap = decode(path, null);
        if (bitmap == null) {
            throw new CommandError(path + ": Invalid data found when processing input");
        }
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
    }

    /**
     * ARGB pixels, darkened by brightness, into the picture's 4:2:0 planes as BT.601 limited-range
     * YUV (what yuv420p means), in jcodec's signed bytes (value - 128).
     */
    private static void toYuv(int[] pixels, float brightness, int width, int height, Picture picture) {
        byte[] yPlane = picture.getPlaneData(0);
        byte[] uPlane = picture.getPlaneData(1);
        byte[] vPlane = picture.getPlaneData(2);
        int chromaWidth = width / 2;
        for (int row = 0; row < height; row += 2) {
            for (int column = 0; column < width; column += 2) {
                int uSum = 0;
                int vSum = 0;
                for (int dy = 0; dy < 2; dy++) {
                    for (int dx = 0; dx < 2; dx++) {
                        int index = (row + dy) * width + column + dx;
                        int pixel = pixels[index];
                        int r = Math.round(((pixel >> 16) & 0xFF) * brightness);
                        int g = Math.round(((pixel >> 8) & 0xFF) * brightness);
                        int b = Math.round((pixel & 0xFF) * brightness);
                        yPlane[index] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16 - 128);
                        uSum += ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                        vSum += ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    }
                }
                int chroma = (row / 2) * chromaWidth + column / 2;
                uPlane[chroma] = (byte) ((uSum + 2) / 4 - 128);
                vPlane[chroma] = (byte) ((vSum + 2) / 4 - 128);
            }
        }
    }

    private void log(Level level, String message) {
        session.addLog(new Log(session.getSessionId(), level, message + "\n"));
    }
}

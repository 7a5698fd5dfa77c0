// Build step run by exec-maven-plugin in generate-sources (see pom.xml); args: project dir, build dir.
// 1. picks the sources to compile (every file of src/main/java less the ! lines of build/sources.txt) into
//    target/selected/src/main/java;
// 2. unzips each AAR on the classpath to target/aar/NAME, puts its classes into target/classes and
//    rewrites its res/ into a form Debian's aapt (v1) accepts;
// 3. runs aapt over src/main/res and the AARs' res: R.java and target/resources.ap_ for Robolectric;
// 4. writes an R per library package that extends the app's R, so library bytecode finds its ids.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    /**
     * base is the project directory and target the build directory, both made absolute. Every
     * other method resolves its paths against these two, so main must set them before it calls
     * anything else.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        selectSources();
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> libPackages = new TreeMap<>();
        // aars.txt holds one classpath string joined with the platform path separator. When the
        // file is missing or blank, the loop runs zero times and aapt still runs on the app's own
        // resources.
        String cp = Files.exists(target.resolve("aars.txt")) ? Files.readString(target.resolve("aars.txt")).trim() : "";
        for (String aar : cp.isEmpty() ? new String[0] : cp.split(File.pathSeparator)) {
            // Plain jars on the same classpath are skipped.
            if (!aar.endsWith(".aar")) continue;
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // The .done marker is written only after unzipping, class copying and rewriting have
            // all finished. An AAR interrupted halfway is therefore extracted again on the next
            // run, while a finished one is left as it is.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(Paths.get(aar), dir);
                Path jar = dir.resolve("classes.jar");
                // Every AAR's classes land in one directory with REPLACE_EXISTING. When two
                // archives carry the same class file, the one later on the classpath wins.
                if (Files.exists(jar)) unzip(jar, target.resolve("classes"));
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                    for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                        unzip(l, target.resolve("classes"));
                }
                if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"));
                Files.writeString(dir.resolve(".done"), "");
            }
            // The manifest is read on every run, cached AARs included, because libPackages and
            // resDirs are rebuilt each time. Only the first package attribute counts, and a
            // missing AndroidManifest.xml makes readString throw.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // The TreeMap keeps the packages sorted and collapses duplicates, so two AARs that
            // share a package yield one generated R.
            if (m.find()) libPackages.put(m.group(1), name);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        }
        runAapt(resDirs, libPackages.keySet());
    }

    /** Every file of src/main/java less those on a ! line of build/sources.txt. */
    static void selectSources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("selected/src/main/java");
        // The old tree is removed first because createSymbolicLink fails when the link already
        // exists.
        deleteTree(out);
        List<String> excludes = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("build/sources.txt"))) {
            line = line.trim();
            // Lines without a leading ! are ignored. An exclude keeps its trailing slash, which
            // matches decides on.
            if (line.startsWith("!")) excludes.add(line.substring(1).trim());
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            // Backslashes become slashes, so the patterns of sources.txt compare the same way on
            // every platform.
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (matches(excludes, rel)) continue;
            Path dest = out.resolve(rel);
            Files.createDirectories(dest.getParent());
            // Links are made rather than copies, so edits to a selected file show up without
            // rerunning this step.
            Files.createSymbolicLink(dest, f);
        }
    }

    static boolean matches(List<String> patterns, String rel) {
        // Example: "net/" excludes "net/Api.java" and "net/x/Y.java". "net/Api.java" excludes only
        // that path. "net" without a slash excludes nothing under net/.
        for (String p : patterns) if (p.endsWith("/") ? rel.startsWith(p) : rel.equals(p)) return true;
        return false;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                // Skipped entries are those whose normalized path leaves dir, directory entries
                // (parents are created on demand) and jar signature files. Signature files
                // describe one signed archive, not the merged class tree.
                if (!p.startsWith(dir) || e.isDirectory() || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS lets a dangling link still count as existing, so it gets removed.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, so each directory is empty when it
            // is deleted. Files.walk does not follow links, so the links of the selected sources
            // are removed and their targets are not.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /** The rewrites that make modern AAR resources acceptable to aapt v1 (see ../shared/BUILD.md). */
    static void rewriteRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
            // Any -vN qualifier above 29 drops the whole directory, e.g. values-v31 or
            // drawable-night-v33, while values-v21 stays.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { deleteTree(d); continue; }
            if (d.getFileName().toString().startsWith("values"))
                for (Path f : xmlFiles(d)) {
                    // Macros from every values directory are gathered before any file is
                    // rewritten, so a file can use a macro defined anywhere. A later definition of
                    // the same name overwrites an earlier one.
                    Matcher m = macro.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        }
        for (Path d : dirs) {
            // Directories deleted in the first pass are still listed in dirs, hence this check.
            if (!Files.exists(d)) continue;
            boolean values = d.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(d)) {
                String s = Files.readString(f), o = s;
                // A reference is replaced only where it ends a quoted attribute or fills an
                // element's text, e.g. @macro/m" becomes the macro's trimmed body followed by the
                // quote.
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                if (values) {
                    s = macro.matcher(s).replaceAll("");
                    // Both the self-closing form and the empty-body form of id become a generic id
                    // item.
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Redeclared framework attributes lose their format, whether it follows or
                    // precedes the name.
                    s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1").replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                    // Example: <dimen name="w">50%</dimen> becomes a fraction item holding 50%.
                    s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                    s = s.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
                } else {
                    // @id/ becomes @+id/, so an id referenced in a layout is created even when no
                    // values file declares it.
                    s = s.replace("\"@id/", "\"@+id/").replaceAll("\\s(android|app):lStar=\"[^\"]*\"", "");
                }
                // Unchanged files are not written, so their timestamps stay as they were.
                if (!s.equals(o)) Files.writeString(f, s);
            }
        }
    }

    static List<Path> xmlFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void runAapt(List<Path> libRes, Set<String> libPackages) throws Exception {
        Path gen = target.resolve("generated-sources/aapt");
        // Clearing gen drops the R files of packages that are no longer on the classpath.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", "/usr/share/android-framework-res/framework-res.apk"));
        // aapt takes the first -S that defines a resource. The app's res, added before any
        // library's, therefore overrides a library resource of the same name, and libraries follow
        // in classpath order.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path r : libRes) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        cmd.addAll(List.of("--min-sdk-version", "21", "--target-sdk-version", "34",
            "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit ends the build here, before any R file is touched.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path appR = gen.resolve("com/belbevia/wwd/R.java");
        // The nested classes lose final so the library R classes below can extend them; the id
        // fields stay final.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) types.add(m.group(1));
        for (String pkg : libPackages) {
            if (pkg.equals("com.belbevia.wwd")) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            // Each library type declares no fields. The JVM resolves a field reference on a
            // subclass through its superclass, so a library's R.id.x reads the app's value.
            for (String t : types) sb.append("    public static final class ").append(t).append(" extends com.belbevia.wwd.R.").append(t).append(" {}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
    }
}

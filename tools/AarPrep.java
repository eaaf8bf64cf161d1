/*
 * Unpacks every library archive in name order: class files go into one shared classes folder,
 * patched resources into a folder per archive, and each manifest's package name into a sorted set.
 * The package set and the list of resource folders built in that loop feed one aapt run, so every
 * archive must be read before aapt starts. A nonzero aapt exit throws an IOException before the
 * Robolectric properties file is written, so that file is only rewritten after a successful run.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build-time helper run by maven-antrun-plugin (java 11+ single-file source launch), because Maven
 * never puts an .aar on a class path and maven-dependency-plugin has no unarchiver for "aar".
 *
 * Usage: java AarPrep.java AAR_FILES_DIR AAR_UNPACK_DIR CLASSES_DIR R_OUT_DIR MANIFEST RES_DIR
 *        ASSETS_DIR RESOURCE_APK TEST_CONFIG
 *
 *  1. every AAR_FILES_DIR/*.aar: the entries of its classes.jar and libs/*.jar are written into
 *     CLASSES_DIR (always on the class path); its res/ goes to AAR_UNPACK_DIR/NAME/res with the
 *     two edits that aapt v1 needs (AAPT2's {@code <id name=…/>} becomes an id item, and
 *     {@code android:lStar}, which API 29's framework-res lacks, is dropped).
 *  2. Debian's aapt (v1) merges the app's res/ and the libraries' res/ into one resource table
 *     (RESOURCE_APK) and writes one set of R classes, for the app and each library package.
 *  3. TEST_CONFIG points Robolectric at that table, the manifest and the assets.
 */
public class AarPrep {
    /**
     * Takes the first package="…" attribute, with spaces allowed around the equals sign; for
     * example, <manifest package="a.b"> gives a.b, and the word boundary keeps an attribute like
     * xpackage= from matching.
     */
    private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws IOException, InterruptedException {
        Path aarFiles = Paths.get(args[0]);
        Path unpack = Paths.get(args[1]);
        Path classes = Paths.get(args[2]);
        Path rOut = Paths.get(args[3]);
        Path manifest = Paths.get(args[4]).toAbsolutePath();
        Path appRes = Paths.get(args[5]).toAbsolutePath();
        Path assets = Paths.get(args[6]).toAbsolutePath();
        Path apk = Paths.get(args[7]).toAbsolutePath();
        Path testConfig = Paths.get(args[8]);
        Files.createDirectories(classes);
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.list(aarFiles)) {
            // Sorting fixes the order, so when two archives carry the same class file the later
            // name always wins, and the -S folders are always passed in the same order.
            s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(files::add);
        }
        TreeSet<String> packages = new TreeSet<>();
        List<String> resDirs = new ArrayList<>();
        for (Path aar : files) {
            // Only a trailing ".aar" is cut off, so foo.aar unpacks into UNPACK/foo.
            Path dir = unpack.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Files.createDirectories(dir);
            // This is set only once a res/ file is written, so an archive with no resource files
            // adds no -S folder.
            boolean hasRes = false;
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The nested jar is first read fully into memory because unjar closes the
                        // stream it is given, and closing a stream wrapped around zin would also
                        // close the outer archive.
                        unjar(new ByteArrayInputStream(zin.readAllBytes()), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // A manifest with no package attribute adds nothing to the set.
                        Matcher m = PACKAGE.matcher(new String(zin.readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/")) {
                        Path target = dir.resolve(n).normalize();
                        // An entry whose name climbs out of the folder with ".." normalizes to a
                        // path outside dir and is skipped.
                        if (!target.startsWith(dir)) continue;
                        Files.createDirectories(target.getParent());
                        byte[] b = zin.readAllBytes();
                        // Only res/values*.xml files are edited; for example, <id name="x"/>
                        // becomes <item type="id" name="x"/>, and any whole line that mentions
                        // android:lStar is removed along with its line break.
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            String xml = new String(b, StandardCharsets.UTF_8)
                                    .replaceAll("<id name=", "<item type=\"id\" name=")
                                    .replaceAll("(?m)^.*android:lStar.*\\R", "");
                            b = xml.getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(target, b);
                        hasRes = true;
                    }
                }
            }
            if (hasRes) resDirs.add(dir.resolve("res").toString());
        }
        // aapt already writes the R class for the manifest's own package from -M, so that package
        // is dropped from the extras; the summary line below adds it back as the +1.
        packages.remove("in.evrivik.app");
        Files.createDirectories(rOut);
        Files.createDirectories(apk.getParent());
        // -m with -J writes R.java files into package folders under rOut, and -f overwrites an
        // existing table. The app's res is always the first -S, and the libraries' folders follow
        // it in sorted order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-J", rOut.toString(),
                "-F", apk.toString(), "-M", manifest.toString(), "-I", FRAMEWORK_RES,
                "--auto-add-overlay", "--extra-packages", String.join(":", packages), "-S", appRes.toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // inheritIO sends aapt's messages straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("aapt failed: " + String.join(" ", cmd));
        Files.createDirectories(testConfig.getParent());
        // The manifest, res, assets and apk paths were made absolute earlier, so the test runner
        // finds them whatever its working directory.
        Files.writeString(testConfig, "android_merged_manifest=" + manifest
                + "\nandroid_merged_resources=" + appRes
                + "\nandroid_merged_assets=" + assets
                + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=in.evrivik.app\n");
        System.out.println("AarPrep: " + files.size() + " AARs -> " + classes + "; R for "
                + (packages.size() + 1) + " packages -> " + rOut + "; resource table " + apk);
    }

    /**
     * Each entry's bytes are copied straight from the stream, because the ZipInputStream reads
     * only up to the end of the current entry. REPLACE_EXISTING lets a later jar overwrite a file
     * with the same name.
     */
    private static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String name = e.getName();
                // Every jar carries its own MANIFEST.MF and may carry a module-info.class, so
                // these are skipped rather than each overwriting the last in the shared folder.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF")
                        || name.endsWith("module-info.class")) {
                    continue;
                }
                Path target = dest.resolve(name).normalize();
                // This is the same containment rule used for res/ entries: a name that normalizes
                // outside dest is skipped.
                if (!target.startsWith(dest)) continue;
                Files.createDirectories(target.getParent());
                Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

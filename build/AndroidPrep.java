/*
 * Turns a Maven project's Android library dependencies into what a plain JVM build with
 * Robolectric tests needs. main first fixes the static paths and then works in a fixed order. It
 * reads the dependency list and jetifies the support libraries into one list of {name, scope,
 * file} entries. It unpacks each entry and gathers resource dirs, R.txt symbols and activity
 * elements from the AARs. It runs aapt once over the merged manifest and all resource dirs, and
 * only then writes the per-package R classes, because their ids come from aapt's own R.txt. The
 * helper methods share no state; each works only on the paths it is given.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Build step (run by the pom in generate-sources): makes the Android parts that Maven can't.
 * 1. jetifies the support-library artifacts in target/support-libs;
 * 2. unpacks every AAR of target/deps.txt: classes into target/classes (test scope: test-classes),
 *    res/ for linking (with the aapt2-only bits that aapt 1 rejects rewritten), activities for the manifest;
 * 3. links src/main/res with the libraries' res through aapt into target/resources.ap_ and the app's R;
 * 4. writes each library package's R from its R.txt with the linked ids;
 * 5. writes com/android/tools/test_config.properties, which points Robolectric at the linked app.
 * Arguments: project dir, framework-res.apk.
 */
public class AndroidPrep {
    /**
     * Set once at the start of main and read only by main; the helpers get their paths as
     * arguments.
     */
    static Path base, target, classes, testClasses;

    public static void main(String[] args) throws Exception {
        // Made absolute because these paths end up in the aapt command line and in the properties
        // file that tests read from another working directory.
        base = Path.of(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        target = base.resolve("target");
        classes = Files.createDirectories(target.resolve("classes"));
        testClasses = Files.createDirectories(target.resolve("test-classes"));
        // Not created here; unzipAll creates each entry's parent directory itself.
        Path aarDir = target.resolve("aars");

        List<String[]> libs = new ArrayList<>(); // {name, scope, file}
        // Groups are groupId, artifactId, packaging, version, scope and path. For example, "
        // androidx.core:core:aar:1.0.0:compile:/repo/core-1.0.0.aar" gives name
        // "androidx.core_core", scope "compile" and the path; the path must start with '/' and
        // ends at the first space, and lines of any other form are skipped.
        Pattern dep = Pattern.compile("^\\s*([^:\\s]+):([^:]+):(aar|jar):([^:]+):(\\w+):(/[^ ]+)");
        for (String line : Files.readAllLines(target.resolve("deps.txt"))) {
            Matcher m = dep.matcher(line);
            if (m.find()) libs.add(new String[]{m.group(1) + "_" + m.group(2), m.group(5), m.group(6)});
        }
        Path jetified = Files.createDirectories(target.resolve("jetified"));
        try (Stream<Path> s = Files.list(target.resolve("support-libs"))) {
            // Sorted so that libraries are added in a stable name order; that order decides which
            // copy wins when two jars hold the same class file, and the order of the -S options
            // passed to aapt.
            for (Path p : (Iterable<Path>) s.sorted()::iterator) {
                Path out = jetified.resolve(p.getFileName());
                // An existing output is reused as is, so re-jetifying an artifact with an
                // unchanged file name needs its file in target/jetified deleted first.
                if (!Files.exists(out)) {
                    Processor processor = Processor.Companion.createProcessor3(
                            ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
                    processor.transform(Set.of(new FileMapping(p.toFile(), out.toFile())), false);
                }
                // Added after the deps.txt entries with scope "compile" and pointing at the
                // jetified file, so their classes are unpacked later and overwrite same-named
                // files from earlier libraries.
                libs.add(new String[]{p.getFileName().toString().replaceAll("\\.(aar|jar)$", ""), "compile", out.toString()});
            }
        }

        // The app package is used three times: to fill ${applicationId} in library manifests, to
        // skip a library that shares the app's package, and in the test config.
        String appPackage = readPackage(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        List<Path> resDirs = new ArrayList<>();
        // Maps a library package to its "type name" symbol keys; insertion order fixes the order
        // in which R files are written, and several AARs with one package merge into a single set.
        Map<String, Set<String>> libSymbols = new LinkedHashMap<>();
        StringBuilder activities = new StringBuilder();
        for (String[] lib : libs) {
            Path dest = test(lib) ? testClasses : classes;
            // A plain jar only gives classes; it has no manifest, resources or symbols to collect.
            if (lib[2].endsWith(".jar")) {
                unzipClasses(new ZipFile(lib[2]), dest);
                continue;
            }
            Path dir = aarDir.resolve(lib[0]);
            // The unpack dir is cleared first so that files from an older version of the AAR don't
            // linger and get linked.
            deleteTree(dir);
            unzipAll(lib[2], dir);
            if (Files.exists(dir.resolve("classes.jar"))) unzipClasses(new ZipFile(dir.resolve("classes.jar").toFile()), dest);
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    for (Path jar : (Iterable<Path>) s::iterator) unzipClasses(new ZipFile(jar.toFile()), dest);
                }
            }
            // Test-scope AARs give only classes: their activities, symbols and resources stay out
            // of the linked app.
            if (test(lib)) continue;
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
            String pkg = readPackage(manifest);
            // The placeholder is replaced before parsing, so attributes that name the app package
            // come out with the real package in the merged manifest.
            activities.append(activitiesOf(manifest.replace("${applicationId}", appPackage)));
            Path rTxt = dir.resolve("R.txt");
            // A library in the app's own package is skipped, because aapt already writes the app's
            // R.java at gen/<package>/R.java and writeR would overwrite it.
            if (Files.exists(rTxt) && !pkg.equals(appPackage)) {
                Set<String> names = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                for (String l : Files.readAllLines(rTxt)) {
                    String[] parts = l.split(" ");
                    // An R.txt line such as "int string app_name 0x7f0b0001" gives the key "string
                    // app_name"; for "int[] styleable Foo { ... }" the key is "styleable Foo";
                    // lines with fewer than three fields are skipped.
                    if (parts.length >= 3) names.add(parts[1] + " " + parts[2]);
                }
            }
            Path res = dir.resolve("res");
            // A res tree that holds only empty directories is not passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                // Rewrites the unpacked copy in place; the copy is unpacked again on every run, so
                // the AAR itself is never changed.
                fixRes(res);
                resDirs.add(res);
            }
        }

        Path merged = Files.createDirectories(target.resolve("merged")).resolve("AndroidManifest.xml");
        String appManifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        // The app manifest must contain "</application>": without it lastIndexOf returns -1 and
        // substring throws. The activities go just before the last occurrence.
        int end = appManifest.lastIndexOf("</application>");
        Files.writeString(merged, appManifest.substring(0, end) + activities + appManifest.substring(end));

        Path gen = target.resolve("generated-sources/r");
        // Cleared so that R files of libraries dropped since the last run don't stay on the source
        // path.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = Files.createDirectories(target.resolve("r-txt"));
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt write R.java into package directories under -J. --auto-add-overlay lets
        // the later -S dirs add resources that the app's res, the first -S, doesn't define.
        // --output-text-symbols makes aapt write the R.txt that is read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", frameworkRes, "-F", apk.toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // inheritIO puts aapt's messages into the build log; a non-zero exit stops the build
        // before any R file is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> linked = new LinkedHashMap<>();
        for (String l : Files.readAllLines(symbols.resolve("R.txt"))) {
            // A limit of 4 keeps a styleable array's "{ 0x1, 0x2 }" whole in the last field, and
            // the full line is stored under its "type name" key.
            String[] parts = l.split(" ", 4);
            linked.put(parts[1] + " " + parts[2], l);
        }
        // Each library package gets an R class that holds only its own symbols but carries the ids
        // aapt gave them in the linked app.
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) writeR(gen, e.getKey(), e.getValue(), linked);

        // Written under test-classes so that the file is on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + merged + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * Only the scope "test" counts as test; every other scope, such as provided or runtime, is
     * treated like compile.
     */
    static boolean test(String[] lib) {
        return lib[1].equals("test");
    }

    static String readPackage(String manifest) {
        // Found by regex over the raw text rather than by parsing XML, so the first package="..."
        // anywhere in the manifest wins; a manifest without one stops the build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no package in manifest");
        return m.group(1);
    }

    static String activitiesOf(String manifest) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // Parsed namespace-aware so that the android: prefixes of the attributes stay bound when
        // each element is serialized.
        Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8)));
        // Matches activity elements at any depth by tag name, including any inside other elements.
        NodeList list = doc.getElementsByTagName("activity");
        StringBuilder out = new StringBuilder();
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        for (int i = 0; i < list.getLength(); i++) {
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(list.item(i)), new StreamResult(w));
            // Each activity is serialized on its own without an XML declaration and indented eight
            // spaces, one per line, ready to be pasted inside <application>.
            out.append("        ").append(w).append('\n');
        }
        return out.toString();
    }

    /** Rewrites what aapt 2 accepts and aapt 1 rejects. */
    static void fixRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only the immediate parent directory name is checked below, so qualified dirs such as
            // values-v21 or layout-land are handled like values and layout.
            for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String dir = p.getParent().getFileName().toString();
                String text = Files.readString(p);
                String fixed = text;
                if (dir.startsWith("values")) {
                    // For example, <id name="foo"/> and <id name="foo"></id> both become <item
                    // type="id" name="foo"/>. <attr name="android:textSize" format="dimension"/>
                    // loses its format attribute, whichever of name and format comes first.
                    fixed = fixed.replaceAll("<id\\s+name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<id\\s+name=\"([^\"]*)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else if (dir.startsWith("layout")) {
                    // Turns a reference such as "@id/title" into "@+id/title", which declares the
                    // id if no values file does; it only matches a reference that directly follows
                    // a quote.
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                }
                // Only files that actually changed are rewritten.
                if (!fixed.equals(text)) Files.writeString(p, fixed);
            }
        }
    }

    static void writeR(Path gen, String pkg, Set<String> names, Map<String, String> linked) throws IOException {
        Map<String, StringBuilder> types = new LinkedHashMap<>();
        for (String name : names) {
            String line = linked.get(name);
            // Symbols that the library's R.txt lists but the linked app's R.txt lacks are dropped
            // without notice.
            if (line == null) continue;
            String[] parts = line.split(" ", 4);
            String type = parts[1];
            // For array symbols R.txt gives "{ 0x7f010001, 0x7f010002 }", so the value becomes
            // "new int[]{ 0x7f010001, 0x7f010002 }"; plain ints keep their hex literal.
            String value = parts[0].equals("int[]") ? "new int[]" + parts[3] : parts[3];
            // Fields are grouped by resource type in first-seen order, and each group becomes one
            // nested class such as R.string. The fields are not final, so they are not
            // compile-time constants.
            types.computeIfAbsent(type, k -> new StringBuilder())
                    .append("        public static ").append(parts[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        }
        src.append("}\n");
        // The package dots become directories, so a.b.c goes to gen/a/b/c/R.java.
        Path file = Files.createDirectories(gen.resolve(pkg.replace('.', '/'))).resolve("R.java");
        Files.writeString(file, src);
    }

    static void unzipAll(String zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as "../x", are skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // The parent is created for each file because a zip need not have entries for
                    // its directories.
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void unzipClasses(ZipFile z, Path dest) throws IOException {
        // Takes ownership of the ZipFile and closes it, so callers pass a freshly opened one.
        try (z) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                String name = e.getName();
                // Copies class files and any other resources; META-INF content and
                // module-info.class are skipped.
                if (e.isDirectory() || name.startsWith("META-INF/") || name.endsWith("module-info.class")) continue;
                Path out = dest.resolve(name).normalize();
                // Entries that would land outside dest after normalization are skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    // A later jar overwrites same-named files from earlier ones, so the order in
                    // which libraries are processed decides which copy wins.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // True as soon as a regular file is found at any depth.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order a path sorts before its parent, because "a/b" sorts after "a", so
            // children are deleted before their directories.
            for (Path p : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
        }
    }
}

/*
 * Prepares an Android app for a plain JVM build: main runs the steps in a fixed order, and each
 * step reads files that earlier steps wrote under target/android. Source syncing decides whether
 * target/classes must be wiped before the AAR jars are extracted into it. Unpacking the main AARs
 * yields Aar records whose res folders feed the aapt run and whose packages and R.txt files feed
 * the library R classes. The androidAll class loader, set once in main, is shared by
 * buildAndroidExtra and writeRClasses to read the framework's resource ids. Stamp files let a
 * repeated run skip work it already did, and fail ends the process with status 1.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The build's preparation step (generate-sources), run by exec-maven-plugin as a JDK single-file source program:
 * java build/Prepare.java ANDROID_ALL_JAR, in the project root, after maven-dependency-plugin wrote the AAR lists.
 *
 * 1. copies src/main/java minus build/left-out.txt into target/build-src (kotlinc and javac compile it with stubs/);
 * 2. unpacks the AARs' classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
 * 3. copies each AAR's res/ and rewrites what aapt v1 can't read;
 * 4. builds android-extra.apk (framework resources that became public after API 29, at their SDK 35 ids);
 * 5. runs aapt: com.miller.parties.R (and the same R for com.bumptech.glide, io.agora.rtc) with final ids,
 *    target/android/resources.ap_ and R.txt;
 * 6. writes each library's R class from its AAR's R.txt with the final ids and compiles all R classes into target/classes;
 * 7. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
 */
public class Prepare {
    /**
     * Used by writeRClasses to skip an AAR with this package, since aapt writes its R, and as the
     * custom package in the Robolectric config.
     */
    static final String APP_PACKAGE = "com.miller.parties";
    /**
     * Colon-separated list, passed as is to aapt --extra-packages and split on ':' in
     * writeRClasses to skip those packages' library R.
     */
    static final String EXTRA_PACKAGES = "com.bumptech.glide:io.agora.rtc";
    /**
     * Serves both as aapt's first -I include and as the input of the dump that finds the
     * framework's public flags.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Resolved from the working directory, so every path below assumes the program runs in the
     * project root.
     */
    static final Path ROOT = Paths.get("").toAbsolutePath();
    static final Path TARGET = ROOT.resolve("target");
    static final Path ANDROID = TARGET.resolve("android");
    static final Path CLASSES = TARGET.resolve("classes");
    static final Path TEST_CLASSES = TARGET.resolve("test-classes");
    static final Path MANIFEST = ROOT.resolve("src/main/AndroidManifest.xml");

    /**
     * Built with a null parent, so android.R lookups resolve from the android-all jar and not from
     * this program's classpath.
     */
    static ClassLoader androidAll;

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        if (args.length < 1) fail("usage: java build/Prepare.java ANDROID_ALL_JAR");
        Path androidAllJar = Paths.get(args[0]);
        if (!Files.isRegularFile(androidAllJar)) fail("android-all jar not found: " + androidAllJar);
        androidAll = new URLClassLoader(new URL[] {androidAllJar.toUri().toURL()}, null);
        String aapt = findAapt();
        if (!Files.isRegularFile(MANIFEST)) fail(ROOT.relativize(MANIFEST) + " is missing: aapt needs the app's manifest");
        Files.createDirectories(ANDROID);

        // Must run before any AAR is extracted, because a true result deletes target/classes,
        // which also holds the extracted library classes.
        boolean sourcesRemoved = assembleSources();
        if (sourcesRemoved) {
            // a class of a removed source file would stay in target/classes and hide a broken reference
            log("source files were removed: cleaning target/classes");
            deleteTree(CLASSES);
            // maven-status is dropped together with target/classes so the compiler plugin starts
            // from nothing as well.
            deleteTree(TARGET.resolve("maven-status"));
        }
        // Recreated here because deleteTree may just have removed it.
        Files.createDirectories(CLASSES);
        Files.createDirectories(TEST_CLASSES);

        List<Path> mainAars = readAarList(ANDROID.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(readAarList(ANDROID.resolve("aars-test.txt")));
        // An AAR on both lists is unpacked only into target/classes; test AARs yield no Aar
        // record, so they add no res folder and no R class.
        testAars.removeAll(mainAars);
        List<Aar> aars = new ArrayList<>();
        for (Path p : mainAars) aars.add(unpack(p, CLASSES));
        for (Path p : testAars) unpack(p, TEST_CLASSES);

        List<Path> resDirs = new ArrayList<>();
        Path appRes = ROOT.resolve("src/main/res");
        // Without src/main/res an empty folder under target/android still takes the first -S place
        // in the aapt call.
        if (!Files.isDirectory(appRes)) {
            appRes = ANDROID.resolve("empty-res");
            Files.createDirectories(appRes);
        }
        resDirs.add(appRes);
        // The app's res comes first; aapt gives earlier -S folders priority, so app resources
        // override library ones.
        for (Aar aar : aars) if (aar.res != null) resDirs.add(aar.res);

        // Order matters: aapt needs android-extra.apk as an include, and the R classes are written
        // from the R.txt that aapt produces.
        Path extraApk = buildAndroidExtra(aapt);
        Path rTxt = runAapt(aapt, extraApk, resDirs);
        writeRClasses(aars, rTxt);
        writeTestConfig();
        log("done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    static void log(String s) { System.out.println("[prepare] " + s); }

    /**
     * Exits at once, so code after a fail call runs only to satisfy the compiler.
     */
    static void fail(String s) {
        System.err.println("[prepare] ERROR: " + s);
        System.exit(1);
    }

    /**
     * Returns the first executable named aapt found along PATH, in PATH order; an empty PATH
     * leaves a single "" entry, which checks aapt in the working directory.
     */
    static String findAapt() {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            Path p = Paths.get(dir, "aapt");
            if (Files.isExecutable(p)) return p.toString();
        }
        fail("aapt not found. Install Debian's aapt v1 and the framework resources first:\n"
                + "    apt-get install --no-install-recommends aapt android-framework-res   (bash .ci/run does this)");
        // Never reached, because fail exits first.
        return null;
    }

    // ---------------------------------------------------------------- sources

    /** Copies src/main/java minus build/left-out.txt to target/build-src; returns whether a compiled file went away. */
    static boolean assembleSources() throws IOException {
        Path src = ROOT.resolve("src/main/java");
        Path out = TARGET.resolve("build-src");
        // Entries are paths relative to src/main/java with '/' separators, such as com/x/Foo.java;
        // blank lines and lines starting with # are ignored.
        Set<String> leftOut = new HashSet<>();
        Path list = ROOT.resolve("build/left-out.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.strip();
                if (!line.isEmpty() && !line.startsWith("#")) leftOut.add(line);
            }
        }
        // A TreeSet keeps the copy order and the written sources.txt sorted, so the record is the
        // same across runs with the same files.
        Set<String> wanted = new TreeSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Separators are turned into '/' so entries match build/left-out.txt and the
                // record on any platform.
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                if (!leftOut.contains(rel)) wanted.add(rel);
            }
        }
        int copied = 0;
        for (String rel : wanted) {
            Path from = src.resolve(rel), to = out.resolve(rel);
            // A file counts as unchanged when size and modification time both match;
            // COPY_ATTRIBUTES below keeps the copied time equal, so the next run skips that file.
            if (Files.exists(to) && Files.size(to) == Files.size(from)
                    && Files.getLastModifiedTime(to).toMillis() == Files.getLastModifiedTime(from).toMillis()) continue;
            Files.createDirectories(to.getParent());
            Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            copied++;
        }
        int removed = 0;
        if (Files.isDirectory(out)) {
            List<Path> all;
            // Reverse order lists a directory's contents before the directory itself, so folders
            // emptied by the deletes below can be removed in the same pass.
            try (Stream<Path> s = Files.walk(out)) { all = s.sorted(Comparator.reverseOrder()).collect(Collectors.toList()); }
            for (Path p : all) {
                if (Files.isDirectory(p)) {
                    // The build-src root is kept even when it ends up empty; only its subfolders
                    // are pruned.
                    if (!p.equals(out)) try (Stream<Path> e = Files.list(p)) { if (e.findAny().isEmpty()) Files.delete(p); }
                } else if (!wanted.contains(out.relativize(p).toString().replace(File.separatorChar, '/'))) {
                    Files.delete(p);
                    removed++;
                }
            }
        }
        // stubs/ files that went away count too
        Path stubs = ROOT.resolve("stubs");
        Files.createDirectories(stubs);
        // The record joins the wanted sources with every stubs/ file under a "stubs/" prefix, so a
        // vanished stub is detected just like a vanished source.
        Set<String> current = new TreeSet<>(wanted);
        try (Stream<Path> s = Files.walk(stubs)) {
            s.filter(Files::isRegularFile).forEach(p -> current.add("stubs/" + stubs.relativize(p)));
        }
        Path record = ANDROID.resolve("sources.txt");
        boolean gone = removed > 0;
        // When no file was removed from build-src, any entry of the previous record that is not
        // current still counts as gone; on the first run with no record and no removals the result
        // is false.
        if (Files.exists(record) && !gone) {
            for (String line : Files.readAllLines(record)) if (!current.contains(line)) { gone = true; break; }
        }
        // Rewritten on every run so the next comparison uses this run's file set.
        Files.write(record, current);
        log("build-src: " + wanted.size() + " files (" + leftOut.size() + " left out), " + copied + " copied, "
                + removed + " removed");
        return gone;
    }

    // ---------------------------------------------------------------- AARs

    static class Aar {
        /**
         * The AAR's file name without .aar; it names the unpack folder, the res copy and the
         * stamps.
         */
        String name;
        /**
         * Folder under target/android/aar holding the whole unzipped AAR, including its R.txt and
         * manifest.
         */
        Path dir;
        /**
         * The rewritten copy of the AAR's res folder, or null when the AAR has none; only non-null
         * values reach aapt.
         */
        Path res;
        /**
         * Package attribute of the AAR's manifest, or null when absent; an AAR without it gets no
         * library R class.
         */
        String pkg;
    }

    /**
     * The file holds a classpath string joined with the platform path separator; only entries
     * ending in .aar are kept, and a blank file yields an empty list.
     */
    static List<Path> readAarList(Path file) throws IOException {
        if (!Files.exists(file)) fail(file + " is missing (written by maven-dependency-plugin build-classpath)");
        String text = Files.readString(file).strip();
        List<Path> out = new ArrayList<>();
        if (text.isEmpty()) return out;
        for (String s : text.split(File.pathSeparator)) if (s.endsWith(".aar")) out.add(Paths.get(s));
        return out;
    }

    /**
     * Three independent steps, each run only when its stamp file is missing: unzip to aar.dir,
     * extraction of the jars into classesDir, and the res copy with its rewrites; only the stamps'
     * existence is checked.
     */
    static Aar unpack(Path aarFile, Path classesDir) throws Exception {
        Aar aar = new Aar();
        aar.name = aarFile.getFileName().toString().replaceAll("\\.aar$", "");
        aar.dir = ANDROID.resolve("aar").resolve(aar.name);
        Path stamp = aar.dir.resolve(".unzipped");
        if (!Files.exists(stamp)) {
            // Clears what an interrupted earlier run may have left; the stamp is written last, so
            // a failed unzip is redone next time.
            deleteTree(aar.dir);
            unzip(aarFile, aar.dir);
            Files.writeString(stamp, aarFile.toString());
        }
        // The stamp sits inside classesDir, so wiping target/classes also forces every AAR's jars
        // to be extracted again.
        Path classStamp = classesDir.resolve(".aars").resolve(aar.name);
        if (!Files.exists(classStamp)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(aar.dir.resolve("classes.jar"))) jars.add(aar.dir.resolve("classes.jar"));
            Path libs = aar.dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
            for (Path jar : jars) extractJar(jar, classesDir, aar.name);
            Files.createDirectories(classStamp.getParent());
            Files.writeString(classStamp, aarFile.toString());
        }
        Path manifest = aar.dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // A plain regex over the manifest text; the first package="..." found is taken.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) aar.pkg = m.group(1);
        }
        if (Files.isDirectory(aar.dir.resolve("res"))) {
            // The res folder is copied out of the unpack folder and rewritten there, leaving the
            // unzipped AAR as it was.
            aar.res = ANDROID.resolve("res").resolve(aar.name);
            Path resStamp = ANDROID.resolve("res").resolve(aar.name + ".done");
            if (!Files.exists(resStamp)) {
                deleteTree(aar.res);
                copyTree(aar.dir.resolve("res"), aar.res);
                rewriteRes(aar.res);
                Files.writeString(resStamp, aarFile.toString());
            }
        }
        return aar;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalising first lets startsWith catch names with .. that would land outside
                // dir; such entries are skipped.
                Path to = dir.resolve(e.getName()).normalize();
                if (!to.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(to); continue; }
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Merges one jar into a shared classes folder; the from argument only labels the warning about
     * clashing files.
     */
    static void extractJar(Path jar, Path dir, String from) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                String upper = name.toUpperCase(Locale.ROOT);
                // The jar manifest, module-info.class and signature files directly under META-INF
                // are not copied; everything else is.
                if (upper.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                        || (upper.startsWith("META-INF/") && upper.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"))) continue;
                Path to = dir.resolve(name).normalize();
                if (!to.startsWith(dir)) continue;
                Files.createDirectories(to.getParent());
                byte[] bytes = in.readAllBytes();
                // Service files are merged rather than replaced: with two jars listing
                // META-INF/services/X, the second's lines are appended after a newline, so both
                // providers stay listed.
                if (name.startsWith("META-INF/services/") && Files.exists(to)) {
                    String old = Files.readString(to);
                    Files.writeString(to, old + (old.endsWith("\n") ? "" : "\n") + new String(bytes, StandardCharsets.UTF_8));
                } else {
                    // Contents are compared first, so a byte-identical duplicate is rewritten
                    // silently and only a real difference is logged.
                    if (Files.exists(to) && !Arrays.equals(Files.readAllBytes(to), bytes)) {
                        log("warning: " + name + " from " + from + " replaces a different copy");
                    }
                    Files.write(to, bytes);
                }
            }
        }
    }

    // ---------------------------------------------------------------- res rewrites for aapt v1

    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * DOTALL with a lazy body lets a macro's value span lines, while each match ends at its own
     * first </macro>.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches dimens whose whole value is a number, optionally ending in % or %p such as 50% or
     * 10%p; these are rewritten as generic dimen items.
     */
    static final Pattern FRACTION_DIMEN =
            Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * One match per declare-styleable block; DOTALL lets the lazy body span lines.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Only self-closing attr tags match, so attrs with enum or flag children are left as they are
     * and are not de-duplicated.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\b[^>]*?/>");
    static final Pattern ATTR_NAME = Pattern.compile("name=\"([^\"]+)\"");

    /**
     * Two passes over the sorted XML files: the first collects macro definitions from values
     * folders, the second rewrites each file in place.
     */
    static void rewriteRes(Path res) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // macros: collect, resolve chains, delete the definitions and inline every reference
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            if (!isValues(f)) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).strip());
        }
        // Ten rounds of inlining resolve reference chains up to ten deep: with a = @macro/b and b
        // = 12dp, a becomes 12dp within two rounds whatever the map's order; references in a cycle
        // are left unresolved.
        for (int i = 0; i < 10; i++) {
            for (Map.Entry<String, String> e : macros.entrySet()) e.setValue(inlineMacros(e.getValue(), macros));
        }
        for (Path f : files) {
            String text = Files.readString(f), orig = text;
            if (isValues(f)) {
                // Definitions are dropped from values files; their values are inlined at each use
                // below.
                text = MACRO.matcher(text).replaceAll("");
                // Turns <id name="x"/> or <id name="x"></id> into <item type="id" name="x"/>.
                text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                text = FRACTION_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                text = rewriteStyleables(text);
            } else {
                // In layouts and other non-values files, "@id/ references become "@+id/, so aapt
                // declares the id itself.
                text = text.replace("\"@id/", "\"@+id/");
            }
            // Inlining runs on every file type, after that file's own rewrites.
            if (!macros.isEmpty()) text = inlineMacros(text, macros);
            if (!text.equals(orig)) Files.writeString(f, text);
            // Runs after the write because extractInlineXml parses the file from disk and must see
            // the rewritten text.
            if (!isValues(f) && text.contains("http://schemas.android.com/aapt")) extractInlineXml(f);
        }
    }

    /**
     * Decides by the parent folder's name, so values, values-v21 and values-night all count.
     */
    static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

    static String inlineMacros(String text, Map<String, String> macros) {
        Matcher m = MACRO_REF.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // An unknown macro name keeps its original @macro/ text; quoteReplacement makes any $
            // or \ in a value literal.
            String v = macros.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** In declare-styleable: no format on android:* attrs, and each attr once. */
    static String rewriteStyleables(String text) {
        Matcher m = STYLEABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // The seen set is reset for each styleable, so the same attr may still appear in
            // different styleables.
            Set<String> seen = new HashSet<>();
            Matcher a = STYLEABLE_ATTR.matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) {
                String tag = a.group();
                Matcher n = ATTR_NAME.matcher(tag);
                // A tag without a name attribute is keyed as "", so only the first such tag in a
                // block survives.
                String name = n.find() ? n.group(1) : "";
                String repl;
                // A repeat of a name within the block is removed; an android: attr loses its
                // format, so <attr name="android:text" format="string"/> becomes <attr
                // name="android:text"/>.
                if (!seen.add(name)) repl = "";
                else if (name.startsWith("android:")) repl = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
                else repl = tag;
                a.appendReplacement(block, Matcher.quoteReplacement(repl));
            }
            a.appendTail(block);
            m.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /** Each <aapt:attr name="x"> child becomes its own file in the same folder, referenced from the parent. */
    static void extractInlineXml(Path f) throws Exception {
        // Namespace awareness is needed for getNamespaceURI and getLocalName to recognise
        // aapt:attr elements.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(f.toFile());
        Element root = doc.getDocumentElement();
        // The new files are named from the source file's name without .xml plus __aapt and a
        // counter.
        String base = f.getFileName().toString().replaceAll("\\.xml$", "");
        // The resource type is the folder name up to its first '-', so drawable-v24 gives drawable
        // and references read @drawable/...
        String type = f.getParent().getFileName().toString().split("-")[0];
        // A one-element array, so the counter is shared across the recursion and names stay unique
        // within one file: foo__aapt0, foo__aapt1, and so on.
        int[] counter = {0};
        boolean changed = extractInline(root, root, f.getParent(), base, type, counter);
        // The file is rewritten only when at least one aapt:attr was extracted.
        if (changed) writeXml(doc, f);
    }

    /**
     * Recursion handles children before their parent, so nested aapt:attr elements are already
     * files when an outer one's subtree is copied.
     */
    static boolean extractInline(Element el, Element root, Path dir, String base, String type, int[] counter)
            throws Exception {
        boolean changed = false;
        List<Element> children = new ArrayList<>();
        // Children are listed before the loop because removeChild below would break a live sibling
        // walk.
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) children.add((Element) n);
        for (Element c : children) {
            changed |= extractInline(c, root, dir, base, type, counter); // innermost first
            if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                Element inner = null;
                for (Node n = c.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) { inner = (Element) n; break; }
                // An aapt:attr without an element child stays in place.
                if (inner == null) continue;
                String name = base + "__aapt" + counter[0]++;
                Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) sub.importNode(inner, true);
                sub.appendChild(copy);
                // The root's xmlns declarations are copied onto the new file's root, so prefixes
                // such as android: used inside still resolve there.
                NamedNodeMap attrs = root.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    Attr a = (Attr) attrs.item(i);
                    if (a.getName().startsWith("xmlns:") && !copy.hasAttribute(a.getName())) {
                        copy.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
                    }
                }
                writeXml(sub, dir.resolve(name + ".xml"));
                String attrName = c.getAttribute("name");
                // For name="android:drawable" the parent gets
                // android:drawable="@drawable/foo__aapt0"; without a prefix the attribute is set
                // with no namespace.
                String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
                String ns = prefix == null ? null : root.lookupNamespaceURI(prefix);
                // When the document never declares the android prefix, the standard Android
                // namespace is used so the attribute is still set under it.
                if (ns == null && "android".equals(prefix)) ns = "http://schemas.android.com/apk/res/android";
                el.setAttributeNS(ns, attrName, "@" + type + "/" + name);
                el.removeChild(c);
                changed = true;
            }
        }
        return changed;
    }

    static void writeXml(Document doc, Path to) throws Exception {
        // An identity transformer serialises the DOM as UTF-8, replacing the target file.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream out = Files.newOutputStream(to)) { t.transform(new DOMSource(doc), new StreamResult(out)); }
    }

    // ---------------------------------------------------------------- android-extra.apk

    static final String[] EXTRA_TYPES = {"attr", "color", "string", "bool", "dimen", "id"};

    /** Framework resources public since API 30, at their SDK 35 ids, in a second package "android" for aapt's -I. */
    static Path buildAndroidExtra(String aapt) throws Exception {
        Path dir = ANDROID.resolve("android-extra");
        Path apk = dir.resolve("android-extra.apk");
        // Built once; the existing apk is reused until it is deleted.
        if (Files.exists(apk)) return apk;
        Set<String> publicIn29 = new HashSet<>();
        // The dump's stderr is merged into its output so the reader drains both.
        Process dump = new ProcessBuilder(aapt, "dump", "resources", FRAMEWORK_RES).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // Each spec line whose flags have bit 0x40000000 set adds "type/name", such as
                // attr/foo, to publicIn29.
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) publicIn29.add(m.group(1) + "/" + m.group(2));
            }
        }
        // An empty set is treated as failure too, since the flag search found nothing in the dump.
        if (dump.waitFor() != 0 || publicIn29.isEmpty()) fail("aapt dump of " + FRAMEWORK_RES + " failed (is android-framework-res installed?)");
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder publics = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int count = 0;
        for (String type : EXTRA_TYPES) {
            Map<String, Integer> ids = new TreeMap<>();
            // Counts how many fields of this type share each middle (type) byte of the id.
            Map<Integer, Integer> typeBytes = new HashMap<>();
            for (Field f : androidAll.loadClass("android.R$" + type).getFields()) {
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                int id = f.getInt(null);
                ids.put(f.getName(), id);
                typeBytes.merge((id >> 16) & 0xff, 1, Integer::sum);
            }
            // usual is the most common type byte; if most android.R.attr ids read 0x0101xxxx,
            // usual is 0x01, and an attr id with another type byte is skipped below.
            int usual = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
            for (Map.Entry<String, Integer> e : ids.entrySet()) {
                String name = e.getKey();
                int id = e.getValue();
                // Kept only when the id has the usual type byte, a top byte of 1, and no entry in
                // publicIn29.
                if (((id >> 16) & 0xff) != usual || (id >>> 24) != 1 || publicIn29.contains(type + "/" + name)) continue;
                // Each type gets a fixed value: black for colors, the name for strings, false for
                // bools and 0dp for dimens.
                switch (type) {
                    case "attr": values.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                    case "color": values.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "string": values.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n"); break;
                    case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    default: values.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                }
                // The public entry pins the resource at the id read from android-all, printed as
                // eight hex digits.
                publics.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                count++;
            }
        }
        values.append("</resources>\n");
        publics.append("</resources>\n");
        // Cleared so no file from an earlier build is packaged.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values);
        Files.writeString(dir.resolve("res/values/public.xml"), publics);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
        log("android-extra.apk: " + count + " resources public after API 29");
        return apk;
    }

    // ---------------------------------------------------------------- aapt

    static Path runAapt(String aapt, Path extraApk, List<Path> resDirs) throws Exception {
        // Cleared so R.java files from an earlier run do not reach the javac call in
        // writeRClasses.
        Path rSrc = ANDROID.resolve("r-src");
        deleteTree(rSrc);
        Files.createDirectories(rSrc);
        // -m places R.java under package folders in r-src, --output-text-symbols writes R.txt into
        // target/android, and --extra-packages gives the listed packages the same R.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", MANIFEST.toString(), "-I", FRAMEWORK_RES, "-I", extraApk.toString(),
                "-J", rSrc.toString(), "-F", ANDROID.resolve("resources.ap_").toString(),
                "--output-text-symbols", ANDROID.toString(), "--extra-packages", EXTRA_PACKAGES));
        // The -S order matches resDirs, app resources first.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // Robolectric reads the assets from this package, beside its resources.
        if (Files.isDirectory(ROOT.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(ROOT.resolve("src/main/assets").toString()); }
        long t = System.currentTimeMillis();
        run(cmd, ANDROID.resolve("aapt.log"));
        log("aapt: " + resDirs.size() + " res folders in " + (System.currentTimeMillis() - t) + " ms");
        // The path of the R.txt that aapt wrote through --output-text-symbols.
        return ANDROID.resolve("R.txt");
    }

    static void run(List<String> cmd, Path logFile) throws Exception {
        // stdout and stderr both go to the log file, which is replaced on each call.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logFile.toFile()).start();
        if (p.waitFor() != 0) {
            List<String> lines = Files.readAllLines(logFile);
            // Matching "rror" catches both Error and error; when no line matches, the last 40 log
            // lines are printed instead.
            List<String> errors = lines.stream().filter(l -> l.contains("rror")).collect(Collectors.toList());
            (errors.isEmpty() ? lines.subList(Math.max(0, lines.size() - 40), lines.size()) : errors)
                    .forEach(l -> System.err.println("  " + l));
            // The message names the tool by file name, such as aapt, and points to the log
            // relative to the project root.
            fail(Paths.get(cmd.get(0)).getFileName() + " failed (full log: " + ROOT.relativize(logFile) + ")");
        }
    }

    // ---------------------------------------------------------------- R classes

    static void writeRClasses(List<Aar> aars, Path rTxt) throws Exception {
        // R.txt.prev is the R.txt whose ids were last compiled; the stamp records that the R
        // classes exist in target/classes.
        Path prev = ANDROID.resolve("R.txt.prev");
        Path stamp = CLASSES.resolve(".aars/R");
        // Files.mismatch returns -1 only when the contents are equal, so a missing or differing
        // previous copy counts as a change.
        boolean changed = !Files.exists(prev) || Files.mismatch(prev, rTxt) != -1;
        // Classes are kept only when R.txt is unchanged and the stamp survived; wiping
        // target/classes removes the stamp and forces a rebuild.
        if (!changed && Files.exists(stamp)) {
            log("R.txt unchanged: R classes kept");
            return;
        }
        // final ids: "type/name" -> id
        Map<String, Integer> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] w = line.split(" ");
            // Only four-word lines of the form int type name 0x... are kept; styleable index lines
            // are skipped, and Integer.decode reads the 0x prefix.
            if (w.length == 4 && w[0].equals("int") && !w[1].equals("styleable")) ids.put(w[1] + "/" + w[2], Integer.decode(w[3]));
        }
        Map<String, Integer> androidAttrs = new HashMap<>();
        // Framework attr ids by field name, used for a styleable's android_ entries.
        for (Field f : androidAll.loadClass("android.R$attr").getFields()) androidAttrs.put(f.getName(), f.getInt(null));

        Path libSrc = ANDROID.resolve("r-lib-src");
        deleteTree(libSrc);
        // Packages whose R aapt already generated are not written again.
        Set<String> skip = new HashSet<>(Arrays.asList(EXTRA_PACKAGES.split(":")));
        skip.add(APP_PACKAGE);
        // Package, then type, then field name, mapping to a declaration; TreeMaps give sorted
        // output, and AARs sharing a package merge into one R class.
        Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        int dropped = 0;
        for (Aar aar : aars) {
            Path txt = aar.dir.resolve("R.txt");
            if (aar.pkg == null || skip.contains(aar.pkg) || !Files.exists(txt) || Files.size(txt) == 0) continue;
            TreeMap<String, TreeMap<String, String>> fields = byPackage.computeIfAbsent(aar.pkg, k -> new TreeMap<>());
            List<String> lines = Files.readAllLines(txt);
            for (int i = 0; i < lines.size(); i++) {
                // A limit of 4 keeps an int[] value such as { 0x..., 0x... } as a single last
                // word.
                String[] w = lines.get(i).split(" ", 4);
                if (w.length < 3) continue;
                String type = w[1], name = w[2];
                if (w[0].equals("int[]")) {
                    // the styleable's attrs are its index entries that follow; ids sorted as aapt sorts them
                    List<String[]> attrs = new ArrayList<>(); // {field, id}
                    for (int j = i + 1; j < lines.size(); j++) {
                        String[] x = lines.get(j).split(" ");
                        // The scan stops at the first line that is not an index entry named after
                        // this styleable.
                        if (x.length != 4 || !x[0].equals("int") || !x[1].equals("styleable") || !x[2].startsWith(name + "_")) break;
                        String attr = x[2].substring(name.length() + 1);
                        Integer id = null;
                        // An entry such as Foo_android_text looks up text among the framework
                        // attrs; otherwise, or when that lookup fails, the merged id of attr/text
                        // is used.
                        if (attr.startsWith("android_")) id = androidAttrs.get(attr.substring(8));
                        if (id == null) id = ids.get("attr/" + attr);
                        // Attrs missing from both maps are counted and left out of the array.
                        if (id == null) { dropped++; continue; }
                        attrs.add(new String[] {x[2], Integer.toString(id)});
                    }
                    // Sorting by final id makes each index match the array position: with ids
                    // 0x7f010005 and 0x01010014, the framework attr gets index 0.
                    attrs.sort(Comparator.comparingInt(a -> Integer.parseInt(a[1])));
                    StringBuilder arr = new StringBuilder("{ ");
                    for (int k = 0; k < attrs.size(); k++) {
                        arr.append(k > 0 ? ", " : "").append(String.format("0x%08x", Integer.parseInt(attrs.get(k)[1])));
                        fields.computeIfAbsent("styleable", t -> new TreeMap<>()).put(attrs.get(k)[0], "int " + attrs.get(k)[0] + " = " + k);
                    }
                    arr.append(" }");
                    // The array field holds the sorted ids, such as int[] Foo = { 0x01010014,
                    // 0x7f010005 }.
                    fields.computeIfAbsent("styleable", t -> new TreeMap<>()).put(name, "int[] " + name + " = " + arr);
                } else if (w[0].equals("int") && !type.equals("styleable")) {
                    Integer id = ids.get(type + "/" + name);
                    // Library symbols absent from the merged R.txt are counted and get no field.
                    if (id == null) { dropped++; continue; }
                    fields.computeIfAbsent(type, t -> new TreeMap<>()).put(name, String.format("int %s = 0x%08x", name, id));
                }
            }
        }
        List<Path> sources = new ArrayList<>();
        // aapt's own R.java files are compiled together with the library R classes.
        try (Stream<Path> s = Files.walk(ANDROID.resolve("r-src"))) { s.filter(p -> p.toString().endsWith(".java")).forEach(sources::add); }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue().values()) sb.append("    public static final ").append(f).append(";\n");
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path file = libSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb);
            sources.add(file);
        }
        long t = System.currentTimeMillis();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // -implicit:none keeps javac from writing class files for types it only reads; output
            // goes straight to target/classes.
            Boolean ok = javac.getTask(null, fm, null, List.of("--release", "17", "-nowarn", "-implicit:none",
                    "-d", CLASSES.toString()), null, fm.getJavaFileObjectsFromPaths(sources)).call();
            if (!ok) fail("compiling the R classes failed");
        }
        log(sources.size() + " R classes compiled in " + (System.currentTimeMillis() - t) + " ms ("
                + dropped + " library symbols not in the merged resources)");
        if (changed) {
            // ids are inlined constants: make maven-compiler-plugin recompile everything
            deleteTree(TARGET.resolve("maven-status/maven-compiler-plugin"));
            // Reached only after a successful compile, since fail exits first, so the previous
            // copy always matches compiled classes.
            Files.copy(rTxt, prev, StandardCopyOption.REPLACE_EXISTING);
        }
        Files.createDirectories(stamp.getParent());
        // The stamp is empty; only its existence is checked.
        Files.writeString(stamp, "");
    }

    // ---------------------------------------------------------------- Robolectric

    static void writeTestConfig() throws IOException {
        Properties p = new Properties();
        // Paths are absolute, taken from the project root.
        p.setProperty("android_merged_manifest", MANIFEST.toString());
        p.setProperty("android_merged_assets", ROOT.resolve("src/main/assets").toString());
        p.setProperty("android_resource_apk", ANDROID.resolve("resources.ap_").toString());
        p.setProperty("android_custom_package", APP_PACKAGE);
        Path file = TEST_CLASSES.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(file.getParent());
        StringWriter w = new StringWriter();
        p.store(w, null);
        // no date line, so that the file only changes when a value does
        String text = w.toString().lines().filter(l -> !l.startsWith("#")).sorted().collect(Collectors.joining("\n", "", "\n"));
        // Writing only when the text differs keeps the file's modification time stable between
        // runs.
        if (!Files.exists(file) || !Files.readString(file).equals(text)) Files.writeString(file, text);
    }

    // ---------------------------------------------------------------- files

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk lists a directory before its contents, so each folder exists before files
            // are copied into it.
            for (Path p : (Iterable<Path>) s::iterator) {
                // The relative part goes through a string so it can be resolved against a target
                // on another file system.
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing path is a no-op, so callers may clear folders that were never created.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes each entry before its parent folder, leaving every folder
            // empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}

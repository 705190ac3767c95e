/*
 * Build helper (JDK only): expands the AAR libraries that Maven copied into one folder, and packs the
 * app's resources with Debian's aapt.
 *
 *   java tools/Aars.java <aar dir> <classes dir> <work dir> <manifest> <app res> <gen dir> <apk>
 *
 * 1. Each AAR's classes.jar and libs/*.jar go into <classes dir>; META-INF/*.kotlin_module is kept.
 *    Classes built on the old support library (vlayout) get their references to it pointed at
 *    the androidx classes that the app uses, as the jetifier of an Android build does.
 * 2. A copy of each AAR's res/ goes to <work dir>/res/<name>, cleaned so that aapt 1 accepts it
 *    (see notes in cleanValues / cleanLayout).
 * 3. aapt makes R.java for the app and every library package into <gen dir>, and the resource
 *    APK that Robolectric reads.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Every step runs on each call. When the AARs are unchanged since the last run, extraction,
     * copying and cleaning are skipped, but the manifests and res/ entries are still read, because
     * the aapt command needs the package list and the resource folders every time.
     */
    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), classes = Paths.get(args[1]), work = Paths.get(args[2]);
        Path manifest = Paths.get(args[3]), appRes = Paths.get(args[4]), gen = Paths.get(args[5]);
        Path apk = Paths.get(args[6]);
        Files.createDirectories(classes);
        Path resRoot = work.resolve("res");
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
            for (Path p : ds) aars.add(p);
        }
        // Sorting makes the listing below stable, since a directory stream has no set order. It
        // also fixes the order in which AARs overwrite each other's same-named class files and the
        // order of their -S folders.
        Collections.sort(aars);
        Path stamp = work.resolve("expanded.stamp");
        StringBuilder listing = new StringBuilder();
        // The listing has one line per AAR: its file name, size in bytes and modification time in
        // milliseconds. Adding, removing, resizing or touching any AAR changes the text, so it no
        // longer matches the stamp.
        for (Path aar : aars) listing.append(aar.getFileName()).append(' ').append(Files.size(aar)).append(' ')
                .append(Files.getLastModifiedTime(aar).toMillis()).append('\n');
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(listing.toString());
        if (fresh) {
            long t = Files.getLastModifiedTime(stamp).toMillis();
            // An AAR modified after the stamp was written also forces a full run, even if its
            // listing line happens to match.
            for (Path aar : aars) if (Files.getLastModifiedTime(aar).toMillis() > t) fresh = false;
        }
        Set<String> packages = new TreeSet<>();
        List<Path> libRes = new ArrayList<>();
        for (Path aar : aars) {
            // Each library's resources get their own folder, named after the AAR file without its
            // extension, so two AARs with the same resource path do not clash.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry man = zip.getEntry("AndroidManifest.xml");
                if (man != null) {
                    Matcher m = PACKAGE.matcher(new String(zip.getInputStream(man).readAllBytes(),
                            StandardCharsets.UTF_8));
                    if (m.find()) packages.add(m.group(1));
                }
                boolean hasRes = false;
                for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    // Any .jar under libs/ counts, at any depth. When fresh, the class jars are
                    // skipped entirely.
                    if (!fresh && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        hasRes = true;
                        // Cutting the leading "res/" keeps the library's folder layout under its
                        // own root, for example res/values/values.xml becomes
                        // <name>/values/values.xml.
                        if (!fresh) copyRes(zip.getInputStream(e), res, n.substring(4));
                    }
                }
                // This is recorded on fresh runs too, so the -S list below is the same whether or
                // not files were copied this time.
                if (hasRes) libRes.add(res);
            }
        }
        if (!fresh) {
            for (Path r : libRes) clean(r);
            Files.createDirectories(work);
            // The stamp is written only after copying and cleaning have finished. A run that fails
            // earlier leaves the old stamp or none, so the next run redoes the whole expansion.
            Files.writeString(stamp, listing.toString());
        }
        String appPackage = null;
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (m.find()) appPackage = m.group(1);
        // The app's own package is dropped so that --extra-packages names only library packages.
        // The TreeSet already removed duplicates between libraries.
        packages.remove(appPackage);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -m puts R.java under package folders inside -J. --auto-add-overlay lets the later -S
        // folders add resources that the first folder lacks. -I links against the framework
        // resources at a fixed system path.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", manifest.toString(), "-F", apk.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        // The app's res/ is optional and, when present, comes before every library folder.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("--extra-packages");
        // aapt writes one extra R.java for each package in this colon-separated list, holding the
        // merged ids.
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's output to this process's console. A nonzero exit code stops the
        // build before the R.java patch.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
        // This aapt knows no android:lStar, which core's colour-state-list inflater (TabLayout's tints)
        // reads: its index names the lStar entry kept in the styleable (unset, as in these lists).
        for (Path r : Files.walk(gen).filter(f -> f.endsWith("R.java")).toList()) {
            String s = Files.readString(r);
            if (!s.contains("ColorStateListItem_android_lStar"))
                Files.writeString(r, s.replaceFirst("(public static final int ColorStateListItem_lStar = \\d+;)",
                        "$1 public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;"));
        }
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        // The ZipInputStream is left open, because closing it would also close the enclosing AAR
        // entry stream that belongs to the caller.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            // Apart from .kotlin_module files, META-INF entries such as manifests and signature
            // files are never copied into the shared classes folder.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            // Files.write overwrites by default, so when several jars hold the same class, the one
            // from the later AAR in sorted order wins.
            if (n.endsWith(".class")) Files.write(out, jetify(zin.readAllBytes()));
            else Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Replacement is plain substring replacement, applied in table order. A class entry therefore
     * also moves its nested classes (RecyclerView$Adapter, for example), and the last entry moves
     * the whole annotation package.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /** Rewrites the class file's Utf8 constants (names, descriptors, signatures) by the table above. */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number, then the minor and major version (two u2 values read as one int), are
        // copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        // Constant pool indexes start at 1, so count - 1 slots follow.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int skip;
            switch (tag) {
                case 1:
                    byte[] utf = new byte[in.readUnsignedShort()];
                    in.readFully(utf);
                    // ISO-8859-1 maps each byte to one char and back. The modified UTF-8 bytes
                    // therefore survive the round trip exactly, and the ASCII replacements keep
                    // them valid.
                    String s = new String(utf, StandardCharsets.ISO_8859_1), t = s;
                    if (t.contains("android/support/")) for (String[] r : SUPPORT_TO_ANDROIDX) t = t.replace(r[0], r[1]);
                    changed |= !t.equals(s);
                    byte[] w = t.getBytes(StandardCharsets.ISO_8859_1);
                    // The length must be rewritten because replacements change it:
                    // "android/support/v4/view/ViewPager" has 33 bytes and its androidx name has
                    // 35.
                    out.writeShort(w.length);
                    out.write(w);
                    continue;
                // Long and Double constants take 8 bytes and occupy two pool slots, so the index
                // skips one.
                case 5: case 6: skip = 8; i++; break;
                // Each of these holds two u2 values or one 4-byte value. MethodHandle is a u1 kind
                // plus a u2 index. The tags given 2 bytes hold a single u2 index.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: skip = 4; break;
                case 15: skip = 3; break;
                case 7: case 8: case 16: case 19: case 20: skip = 2; break;
                // An unknown tag means the rest of the pool cannot be parsed, so the whole build
                // stops.
                default: throw new IOException("unknown constant tag " + tag);
            }
            byte[] rest = new byte[skip];
            in.readFully(rest);
            out.write(rest);
        }
        // Unchanged classes keep their exact original bytes.
        if (!changed) return b;
        // Only the contents of Utf8 entries changed, not their number or order. Everything after
        // the pool refers to pool indexes, not byte offsets, so it can be copied as is.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Resource folders with a -vNN qualifier above 29 are left out: aapt 1 knows API 29 at most. */
    static void copyRes(InputStream in, Path res, String rel) throws IOException {
        // Only the first path segment is checked. For example "values-v31/x.xml" gives
        // "values-v31", 31 > 29, and the file is skipped, while "layout-sw600dp-v13" is kept. A
        // file directly under res/ gives an empty folder name and is kept.
        String dir = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
        Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir);
        if (v.find() && Integer.parseInt(v.group(1)) > 29) return;
        Path out = res.resolve(rel);
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    static void clean(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        try (var s = Files.walk(res)) { s.filter(Files::isRegularFile).forEach(files::add); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            // Macros are collected from all values* folders of one library before any file is
            // rewritten, so a layout can use a macro defined in any of them. For a duplicate name,
            // the last file walked wins.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            String dir = f.getParent().getFileName().toString();
            String s = Files.readString(f), t = s;
            t = t.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
            t = t.replaceAll("<item name=\"android:lStar\"[^>]*>[^<]*</item>", "");
            // A declared android:lStar attr is renamed to a local float attr, so a styleable keeps
            // its slot under the generated name ColorStateListItem_lStar that main aliases
            // afterwards.
            t = t.replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                // Only references that end a value or an element's text are replaced. For example,
                // with <macro name="a"> @color/b </macro>, "@macro/a\"" becomes "@color/b\""
                // because the macro's text is trimmed.
                t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            // This runs after macro substitution, so removing the macro definitions no longer
            // loses their values.
            if (dir.startsWith("values")) t = cleanValues(t);
            // The folder is the file's direct parent, so layout-land and similar variants are
            // rewritten too. With "@+id/", aapt creates an id that is only referenced and never
            // declared.
            if (dir.startsWith("layout")) t = t.replace("\"@id/", "\"@+id/");
            // Files are rewritten only when their text changed.
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    /** Writes <id/> as <item type="id"/>; drops macros, repeated attrs in a styleable and format= on android: attrs; writes NN% dimens as fractions. */
    static String cleanValues(String t) {
        t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // For example, <dimen name="w">50%</dimen> becomes an item of type dimen with format
        // fraction and the same 50% value.
        t = t.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        StringBuilder out = new StringBuilder();
        Matcher st = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(t);
        int last = 0;
        while (st.find()) {
            out.append(t, last, st.start());
            String block = st.group();
            // Names are tracked per styleable block, so the same attr in two different styleables
            // is kept in both.
            Set<String> seen = new HashSet<>();
            // The pattern matches self-closing attrs as well as attrs with enum or flag children,
            // together with their leading whitespace, so a dropped duplicate leaves no blank line.
            Matcher a = Pattern.compile("(?s)\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(block);
            StringBuilder b = new StringBuilder();
            int l = 0;
            while (a.find()) {
                b.append(block, l, a.start());
                String attr = a.group();
                // The first declaration of a name is kept and later ones are dropped.
                if (seen.add(a.group(1))) {
                    if (a.group(1).startsWith("android:")) attr = attr.replaceAll("\\s*format=\"[^\"]*\"", "");
                    b.append(attr);
                }
                l = a.end();
            }
            b.append(block.substring(l));
            out.append(b);
            last = st.end();
        }
        // Text after the last styleable, or the whole file when it has none, is appended
        // unchanged.
        out.append(t.substring(last));
        return out.toString();
    }
}

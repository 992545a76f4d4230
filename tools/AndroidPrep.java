// Build helper run by Maven (exec-maven-plugin, generate-sources) as a single-file Java program
// (java tools/AndroidPrep.java ...; Java 11+, no dependencies).
//
//  1. explodes every AAR that maven-dependency-plugin copied (plexus-archiver has no 'aar'
//     unarchiver, so dependency:unpack-dependencies cannot do it),
//  2. copies the classes of each AAR's classes.jar and libs/*.jar into target/classes
//     (main AARs) or target/test-classes (test-only AARs): the output directories are the only
//     class path entries Maven lets a build add before compile,
//  3. runs Debian's aapt once over the app's res plus every AAR's res: R.java for the app
//     package and (--extra-packages) for each library package, and the resources APK that
//     Robolectric loads (binary resources mode).
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AndroidPrep {
    private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            o.put(args[i], args[i + 1]);
        }
        Path mainAars = Paths.get(req(o, "--main-aars"));
        Path testAars = Paths.get(req(o, "--test-aars"));
        Path classes = Paths.get(req(o, "--classes"));
        Path testClasses = Paths.get(req(o, "--test-classes"));

        List<Path> libRes = new ArrayList<>();
        List<String> libPackages = new ArrayList<>();
        // classes copied by the previous build are removed first (an AAR version may have changed)
        Path stateDir = Paths.get(req(o, "--state-dir"));
        Path mainList = stateDir.resolve("aar-classes-main.lst");
        Path testList = stateDir.resolve("aar-classes-test.lst");
        removeListed(mainList);
        removeListed(testList);
        List<Path> copiedMain = new ArrayList<>();
        List<Path> copiedTest = new ArrayList<>();
        for (Path aar : aars(mainAars)) {
            Path dir = explode(aar);
            copyClasses(dir, classes, copiedMain);
            Path res = dir.resolve("res");
            boolean hasRes = hasFiles(res);
            if (hasRes) {
                aapt1Compat(res);
                libRes.add(res);
            }
            Path rTxt = dir.resolve("R.txt");
            boolean hasSymbols = Files.isRegularFile(rTxt) && Files.size(rTxt) > 0;
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && (hasRes || hasSymbols) && !libPackages.contains(pkg)) {
                libPackages.add(pkg);
            }
        }
        for (Path aar : aars(testAars)) {
            copyClasses(explode(aar), testClasses, copiedTest);
        }
        writeList(mainList, copiedMain);
        writeList(testList, copiedTest);

        Path rOut = Paths.get(req(o, "--r-out"));
        Path apk = Paths.get(req(o, "--apk"));
        Files.createDirectories(rOut);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>();
        cmd.add(o.getOrDefault("--aapt", "aapt"));
        cmd.add("package");
        cmd.add("-f");                      // overwrite the APK
        cmd.add("-m");                      // R.java in package directories under -J
        cmd.add("--auto-add-overlay");      // resources that exist only in a later -S dir
        cmd.add("-M");
        cmd.add(req(o, "--manifest"));
        cmd.add("-I");
        cmd.add(req(o, "--framework-res"));
        cmd.add("-S");
        cmd.add(req(o, "--res"));           // first -S wins: the app's own res
        for (Path r : libRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // the app's own library modules (com.ms.baselibrary) get an R of the merged resources too
        for (String pkg : o.getOrDefault("--module-packages", "").split(":")) {
            if (!pkg.isEmpty() && !libPackages.contains(pkg)) {
                libPackages.add(pkg);
            }
        }
        if (!libPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", libPackages));
        }
        Path assets = Paths.get(o.getOrDefault("--assets", ""));
        if (!o.getOrDefault("--assets", "").isEmpty() && Files.isDirectory(assets)) {
            cmd.add("-A");                  // the app's assets go into the resource APK
            cmd.add(assets.toString());
        }
        cmd.add("-J");
        cmd.add(rOut.toString());
        cmd.add("-F");
        cmd.add(apk.toString());
        System.out.println("[AndroidPrep] " + String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("[AndroidPrep] aapt failed with exit code " + rc);
            System.exit(rc);
        }
    }

    /**
     * AARs built by aapt2-era tools use value syntax that aapt (v1) rejects. Rewrite it in the
     * exploded copy: {@code <id name="x"/>} -> {@code <item type="id" name="x"/>}
     * (aapt: "error: Found tag id where item is expected").
     */
    private static void aapt1Compat(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                            && f.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
        for (Path f : xmls) {
            String x = Files.readString(f);
            String y = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
            if (!y.equals(x)) {
                Files.writeString(f, y);
            }
        }
    }

    private static final Pattern ID_TAG =
            Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");

    private static void removeListed(Path list) throws IOException {
        if (Files.isRegularFile(list)) {
            for (String line : Files.readAllLines(list)) {
                if (!line.isEmpty()) {
                    Files.deleteIfExists(Paths.get(line));
                }
            }
            Files.delete(list);
        }
    }

    private static void writeList(Path list, List<Path> files) throws IOException {
        Files.createDirectories(list.getParent());
        Files.write(list, files.stream().map(Path::toString).collect(Collectors.toList()));
    }

    private static String req(Map<String, String> o, String key) {
        String v = o.get(key);
        if (v == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return v;
    }

    private static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.getFileName().toString().endsWith(".aar"))
                    .sorted()
                    .collect(Collectors.toList());
        }
    }

    /** target/aar/main/x-1.0.aar -> target/aar/main/x-1.0/ (fresh each build). */
    private static Path explode(Path aar) throws IOException {
        String name = aar.getFileName().toString();
        Path dir = aar.resolveSibling(name.substring(0, name.length() - ".aar".length()));
        deleteTree(dir);
        unzip(aar, dir, false);
        return dir;
    }

    private static void copyClasses(Path exploded, Path dest, List<Path> copied) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(exploded.resolve("classes.jar"))) {
            jars.add(exploded.resolve("classes.jar"));
        }
        Path libs = exploded.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            copied.addAll(unzip(jar, dest, true));
        }
    }

    private static List<Path> unzip(Path zip, Path dest, boolean classesOnly) throws IOException {
        List<Path> written = new ArrayList<>();
        Files.createDirectories(dest);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String n = e.getName();
                if (classesOnly && (n.startsWith("META-INF/") || n.equals("module-info.class"))) {
                    continue;
                }
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) {
                    throw new IOException("zip entry outside target dir: " + n);
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    written.add(out);
                }
            }
        }
        return written;
    }

    private static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return false;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static String packageOf(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) {
            return null;
        }
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}

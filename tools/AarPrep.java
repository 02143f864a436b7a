/*
 * main runs everything in a fixed order from one map of k=v arguments. It compares a signature of
 * its inputs with the stamp beside the APK, then unzips classes, gathers every AAR's macros,
 * extracts and patches each AAR's res, runs aapt and, in txt mode, writes the AAR R classes. The
 * macros map, packages list and rTxt map built along the way feed patchXml, the aapt command and
 * writeLibraryRClasses. The stamp is written last, so a failure anywhere makes the next run redo
 * every step.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by exec-maven-plugin as a single-file Java program (JDK 11+): `java tools/AarPrep.java k=v ...`.
 * Input: files listing the resolved .aar paths, written by maven-dependency-plugin:build-classpath
 * (aars=: the app's AARs, testAars=: test-only AARs such as androidx.test:monitor).
 *  1. copies each AAR's classes.jar and libs/*.jar contents into target/classes (test AARs: target/test-classes);
 *  2. extracts each app AAR's res/ into aarRes/NN-NAME/, patched for aapt 1 (Android 10), see patchXml();
 *  3. runs `aapt package` over the app's res + every AAR's res: the resources APK that Robolectric loads, the app's
 *     R.java, and an R class for every AAR package (from the AAR's R.txt, or aapt --extra-packages).
 * Skips all of it when the AAR lists, the manifest and src/main/res are unchanged since its last run.
 */
public class AarPrep {
  /**
   * In "values-night-v31" it finds 31; the lookahead needs "-" or the end of the name right after
   * the digits.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?=-|$)");
  /**
   * Takes the leading spaces or tabs and one line break along with the element, so removing it
   * leaves no blank line; the lazy body stops at the first closing tag.
   */
  static final Pattern MACRO = Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>[ \\t]*\\r?\\n?", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  /**
   * Required keys are aars, testAars, classes, testClasses, manifest, res, aarRes, gen, apk and
   * self; a missing one reaches Path.of(null) and throws NullPointerException.
   */
  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Splits at the first "=", so a value may contain "="; an argument without "=" throws, and a
    // repeated key keeps its last value.
    for (String a : args) o.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
    List<Path> libs = readList(Path.of(o.get("aars"))), testLibs = readList(Path.of(o.get("testAars")));
    Path classes = Path.of(o.get("classes")), testClasses = Path.of(o.get("testClasses"));
    Path manifest = Path.of(o.get("manifest")), appRes = Path.of(o.get("res"));
    Path aarRes = Path.of(o.get("aarRes")), gen = Path.of(o.get("gen")), apk = Path.of(o.get("apk"));
    String aapt = o.getOrDefault("aapt", "aapt");
    String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    int maxApi = Integer.parseInt(o.getOrDefault("maxApi", "29"));  // API level of that framework-res.apk
    // "txt": aapt writes the app's R.java and R.txt; each AAR's R class is written here with just the symbols of the
    //        AAR's own R.txt (as AGP does). "aapt": aapt --extra-packages writes the full R for every AAR package
    //        (simplest, but 2.6 MB of R.java per AAR: 120 MB here, +9 s of javac on every compile).
    boolean rFromTxt = !"aapt".equals(o.getOrDefault("rClasses", "txt"));

    Path stamp = apk.resolveSibling(apk.getFileName() + ".stamp");
    // Any change to the arguments (even their order), to either AAR list, or to a file time under
    // the manifest, res or self path fails the comparison below.
    String signature = String.join("\n", String.join(" ", args), libs.toString(), testLibs.toString(),
        Long.toString(Math.max(newest(manifest), newest(appRes))), Long.toString(newest(Path.of(o.get("self")))));
    Path classList = apk.resolveSibling("aar-classes.lst"), testClassList = apk.resolveSibling("aar-test-classes.lst");
    // The classes folders can be wiped without touching the stamp, so their unzipped files are
    // checked as well.
    if (Files.exists(stamp) && Files.exists(apk) && Files.readString(stamp).equals(signature)
        && unzippedFilesPresent(classList, classes) && unzippedFilesPresent(testClassList, testClasses)) {
      System.out.println("[aar-prep] up to date");
      return;
    }

    // Each call first deletes what its own list says it unzipped last time.
    extractClasses(libs, classes, classList);
    extractClasses(testLibs, testClasses, testClassList);

    // Macros are AAPT2-only compile-time aliases: collect them from every AAR, then inline them (as AAPT2 does).
    Map<String, String> macros = new HashMap<>();
    for (Path aar : libs) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          // When two AARs define the same macro name, the later AAR's body wins.
          if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
          Matcher m = MACRO.matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
      }
    }

    // Wiped so that folders of AARs no longer listed, and stale files in reused folders,
    // disappear.
    deleteTree(aarRes);
    // When two AARs share a package, only the first one's R.txt is kept.
    List<String> packages = new ArrayList<>();
    Map<String, List<String>> rTxt = new LinkedHashMap<>();  // AAR package -> lines of the AAR's R.txt
    List<Path> resDirs = new ArrayList<>();
    for (int i = 0; i < libs.size(); i++) {
      Path aar = libs.get(i);
      // The index keeps folders in AAR order and distinct even for equal file names: "lib.aar" at
      // index 3 becomes "03-lib".
      Path out = aarRes.resolve(String.format("%02d-%s", i, aar.getFileName().toString().replaceFirst("\\.aar$", "")));
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("AndroidManifest.xml")) {
            Matcher m = PACKAGE.matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
            if (m.find() && !packages.contains(m.group(1))) {
              packages.add(m.group(1));
              ZipEntry r = z.getEntry("R.txt");
              // Without an R.txt, the package still counts in aapt mode but gets no R class in txt
              // mode.
              if (r != null) {
                rTxt.put(m.group(1), new String(z.getInputStream(r).readAllBytes(), StandardCharsets.UTF_8).lines().toList());
              }
            }
          }
          if (e.isDirectory() || !n.startsWith("res/") || n.chars().filter(c -> c == '/').count() != 2) continue;
          Matcher v = VERSION_QUALIFIER.matcher(n.split("/")[1]);
          // With maxApi 29, drawable-v29 stays and all of values-v30 is dropped.
          if (v.find() && Integer.parseInt(v.group(1)) > maxApi) continue;  // e.g. values-v31 needs API 31 framework
          Path f = safeResolve(out, n.substring("res/".length()));
          Files.createDirectories(f.getParent());
          byte[] bytes = z.getInputStream(e).readAllBytes();
          // Binary files are copied unchanged; only XML is patched.
          if (n.endsWith(".xml")) {
            bytes = patchXml(new String(bytes, StandardCharsets.UTF_8), macros, n.startsWith("res/values"))
                .getBytes(StandardCharsets.UTF_8);
          }
          Files.write(f, bytes);
          hasRes = true;
        }
      }
      if (hasRes) resDirs.add(out);
    }

    // Wiped so that R sources of packages gone since the last run do not remain.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework, "-S", appRes.toString()));
    // aapt takes the first match across the -S folders, so the app's res overrides every AAR, and
    // an earlier AAR overrides a later one.
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    // the app's R package, when it differs from the manifest's package, and packages whose R is the app's res
    if (o.containsKey("customPackage")) cmd.addAll(List.of("--custom-package", o.get("customPackage")));
    // Empty pieces are dropped, so an absent key gives no extra package.
    List<String> extra = new ArrayList<>(List.of(o.getOrDefault("extraPackages", "").split(":")));
    extra.removeIf(String::isEmpty);
    if (rFromTxt) {
      cmd.addAll(List.of("--output-text-symbols", apk.getParent().toString()));
    } else {
      extra.addAll(packages);
    }
    if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    System.out.println("[aar-prep] " + libs.size() + " AARs, " + resDirs.size() + " with res, "
        + packages.size() + " packages, " + macros.size() + " macros inlined; running aapt");
    // The file is only for rerunning the command by hand: every " -" is preceded by a backslash
    // and a line break.
    Files.writeString(apk.resolveSibling("aapt-command.txt"),
        String.join(" ", cmd).replace(" -", " \\\n  -") + "\n");  // one option per line
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    // Throwing here skips the stamp write, so the next run repeats all steps.
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc + " (command in aapt-command.txt)");
    if (rFromTxt) writeLibraryRClasses(apk.resolveSibling("R.txt"), rTxt, gen);
    Files.writeString(stamp, signature);
  }

  /** For each AAR package, an R class holding the symbols of the AAR's R.txt with the app's values. */
  static void writeLibraryRClasses(Path appRTxt, Map<String, List<String>> rTxt, Path gen) throws IOException {
    // The line "int string title 0x7f0b0001" gives the key "string title" and the value {"int",
    // "0x7f0b0001"}; the split limit keeps a styleable's "{ ... }" array whole.
    Map<String, String[]> app = new HashMap<>();  // "type name" -> {"int" or "int[]", value}
    for (String line : Files.readAllLines(appRTxt)) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) app.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
    }
    int missing = 0;
    for (Map.Entry<String, List<String>> lib : rTxt.entrySet()) {
      // Sorted maps keep the generated source identical from run to run.
      Map<String, Map<String, String>> types = new TreeMap<>();
      for (String line : lib.getValue()) {
        String[] p = line.split(" ", 4);
        if (p.length < 3) continue;
        // Only the AAR's names are used; the declared type and value come from the app's R.txt of
        // this aapt run.
        String[] v = app.get(p[1] + " " + p[2]);
        if (v == null) { missing++; continue; }  // e.g. a resource that only exists in a dropped -v31 folder
        types.computeIfAbsent(p[1], t -> new TreeMap<>())
            .put(p[2], "public static final " + v[0] + " " + p[2] + " = " + v[1] + ";");
      }
      // No R class is written for an AAR none of whose symbols matched.
      if (types.isEmpty()) continue;
      StringBuilder b = new StringBuilder("/* Written by tools/AarPrep.java from the AAR's R.txt. */\n")
          .append("package ").append(lib.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      types.forEach((type, fields) -> {
        b.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n");
        fields.values().forEach(f -> b.append("    ").append(f).append('\n'));
        b.append("  }\n");
      });
      Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, b.append("}\n"));
    }
    System.out.println("[aar-prep] R classes for " + rTxt.size() + " AAR packages; "
        + missing + " R.txt symbols have no resource (left out)");
  }

  static String patchXml(String xml, Map<String, String> macros, boolean valuesFile) {
    // The definitions were already gathered into macros by main.
    xml = MACRO.matcher(xml).replaceAll("");
    // Each round inlines one level, so a chain more than ten deep, or a cycle, leaves "@macro/"
    // behind; an unknown name throws NullPointerException and ends the run.
    for (int i = 0; i < 10 && xml.contains("@macro/"); i++) {  // a macro may refer to a macro
      xml = MACRO_REF.matcher(xml).replaceAll(m -> Matcher.quoteReplacement(
          Objects.requireNonNull(macros.get(m.group(1)), "unknown macro " + m.group(1))));
    }
    // android:lStar (API 31) is unknown to the API-29 framework-res. In androidx.core's ColorStateListItem styleable,
    // a local attr named android_lStar keeps the R field ColorStateListItem_android_lStar that core's code reads.
    xml = xml.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
    // Drops the attribute from any element, whatever its value.
    xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
    // aapt 1 knows no <id name="x"/> tag: use the older <item type="id" name="x"/>.
    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
    // aapt 1 rejects a format on a framework attr in a declare-styleable ("has already been defined").
    xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
    // Handles the other attribute order; attrs without the android: prefix keep their format.
    xml = xml.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
    // aapt 1 rejects a fraction in <dimen> ("Fraction types not allowed"): say it with <item format="fraction">.
    xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // aapt 1 rejects a forward reference "@id/x" to an id declared further down ("@+id/x"): declare it at first use.
    if (!valuesFile) xml = xml.replace("\"@id/", "\"@+id/");
    return xml;
  }

  /** Unzips the AARs' classes.jar and libs/*.jar into dest; first deletes what the last run unzipped there. */
  static void extractClasses(List<Path> aars, Path dest, Path fileList) throws IOException {
    // Only listed files are deleted, so the app's own classes in dest stay while those of dropped
    // AARs go.
    if (Files.exists(fileList)) {
      for (String f : Files.readAllLines(fileList)) Files.deleteIfExists(dest.resolve(f));
    }
    // The set is sorted, so unzippedFilesPresent can sample just the first and last names.
    Set<String> written = new TreeSet<>();
    for (Path aar : aars) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
          // The inner jar is streamed straight from the AAR, with no temporary file.
          try (InputStream in = z.getInputStream(e); ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              String cn = c.getName();
              if (c.isDirectory() || cn.endsWith("module-info.class")
                  || (cn.startsWith("META-INF/") && !cn.endsWith(".kotlin_module"))) continue;
              Path out = safeResolve(dest, cn);
              Files.createDirectories(out.getParent());
              // A class present in two AARs ends up as the later AAR's copy.
              Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
              written.add(cn);
            }
          }
        }
      }
    }
    Files.createDirectories(fileList.getParent());
    Files.write(fileList, written);
  }

  /**
   * An entry "../x" or an absolute "/x" normalizes to a path outside dir and throws IOException.
   */
  static Path safeResolve(Path dir, String entry) throws IOException {
    Path p = dir.resolve(entry).normalize();
    if (!p.startsWith(dir.normalize())) throw new IOException("bad zip entry " + entry);
    return p;
  }

  /** Whether the class files that the last run unzipped are still there (e.g. not after rm -rf target/classes). */
  static boolean unzippedFilesPresent(Path fileList, Path dest) throws IOException {
    if (!Files.exists(fileList)) return false;
    List<String> files = Files.readAllLines(fileList);
    // An empty list, as when there are no test AARs, counts as present.
    return files.isEmpty() || (Files.exists(dest.resolve(files.get(0))) && Files.exists(dest.resolve(files.get(files.size() - 1))));
  }

  /** The AAR paths in a build-classpath output file (absent or empty: none). */
  static List<Path> readList(Path file) throws IOException {
    if (!Files.exists(file)) return List.of();
    // An empty file splits to [""], which the .aar filter removes; plain jars are dropped too.
    return Arrays.stream(Files.readString(file).trim().split(java.io.File.pathSeparator))
        .filter(p -> p.endsWith(".aar")).map(Path::of).toList();
  }

  /**
   * A missing path gives 0, so the signature can still be formed.
   */
  static long newest(Path p) throws IOException {
    if (!Files.exists(p)) return 0;
    try (Stream<Path> s = Files.walk(p)) {
      return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes each child before its folder.
      for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
    }
  }
}

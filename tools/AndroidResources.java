/*
 * Runs as one build step: main reads "--key value" pairs into opt and hashes every input with
 * fingerprint(). When the hash matches the stored stamp and all outputs exist, it stops there.
 * Otherwise it unpacks the AARs through unjar(), rewrites their XML with rewrite() against the
 * attr and public sets from readFramework(), optionally merges manifests with ManifestMerge, runs
 * aapt once, and turns the single R.java into per-package R classes with javac, renameClass() and
 * prefixedR(). The static fields opt, base, notes, written and rRefs are shared across these
 * methods. base must be set before path(), readList() or fingerprint() run. The rRefs gathered by
 * scanRRefs() are checked against R.txt at the end.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build-time step for an Android app built by Maven and tested under Robolectric.
 * Run as a single-file Java program (java tools/AndroidResources.java --key value ...)
 * from exec-maven-plugin in generate-sources. It
 *  1. unpacks every AAR named in --aars / --test-aars (files written by
 *     dependency:build-classpath, in class-path order): classes.jar and libs/*.jar
 *     go into --classes / --test-classes (Maven puts no AAR on a class path);
 *  2. copies each main AAR's res/ into --work/res/NAME, made readable for aapt1 linked
 *     against the API-29 framework-res.apk: folders qualified -vNN with NN above
 *     --framework-api are dropped; in the rest, a styleable entry android:X for a framework
 *     attr the apk lacks (core's android:lStar) becomes the app attr android_X, so that the
 *     library field R.styleable.Foo_android_X still exists; style items and XML attributes
 *     naming such attrs are removed; aapt2-only syntax is rewritten (see rewrite());
 *  3. optionally (--merge-manifests true) merges the AAR manifests' components and
 *     permissions into --work/AndroidManifest.xml (see ManifestMerge);
 *  4. runs aapt1 once over app res + all AAR res (app first = highest priority), writing
 *     --work/resources.ap_ (resources.arsc + binary manifest + res files), --work/R.txt and
 *     the R classes of every AAR package plus --r-packages (app-side packages); the manifest
 *     package gets none when --app-r false (the app keeps a hand-written R whose ids
 *     res/values/public.xml pins). --r-mode classes (default): one R.java from aapt, compiled
 *     once, class files copied per package; --r-mode sources: aapt --extra-packages writes
 *     every R.java into --gen (slow: ~2.5 MB of source per package);
 *  5. writes com/android/tools/test_config.properties into --test-classes for Robolectric;
 *  6. checks that every R field read by AAR bytecode (constant-pool Fieldrefs to .../R$type)
 *     exists in a generated R class: a miss would be a NoSuchFieldError at run time
 *     (--strict true fails the build then).
 * A fingerprint of all inputs skips the work when nothing changed.
 */
public class AndroidResources {
    /**
     * Options keyed without the leading "--". A repeated key keeps its last value. The map's
     * toString() is hashed into the fingerprint, so changing any option forces a full run.
     */
    static final Map<String, String> opt = new LinkedHashMap<>();
    /**
     * Absolute, normalized project directory; path(), readList() and the --self file all resolve
     * relative option values against it.
     */
    static Path base;
    /**
     * Warnings collected by rewrite(), the test-AAR loop and the R-field check; main prints them
     * and saves them to notes.txt near the end.
     */
    static final List<String> notes = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // Arguments are read two at a time, and a trailing key with no value is ignored: [--a, 1,
        // --b] yields only a=1.
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        base = Paths.get(opt.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
        // Each of these resolves against base; an absolute option value replaces base entirely,
        // since Path.resolve returns an absolute argument unchanged.
        Path work = path("work", "target/android");
        Path classes = path("classes", "target/classes");
        Path testClasses = path("test-classes", "target/test-classes");
        Path gen = path("gen", "target/generated-sources/aapt");
        Path manifest = path("manifest", "src/main/AndroidManifest.xml");
        List<Path> appRes = new ArrayList<>();
        // Only entries that exist as directories are kept, so a missing src/main/res leaves appRes
        // empty and aapt gets no app -S folder at all.
        for (String r : opt.getOrDefault("res", "src/main/res").split(","))
            if (Files.isDirectory(base.resolve(r.trim()))) appRes.add(base.resolve(r.trim()));
        Path appAssets = path("assets", "src/main/assets");
        String aapt = opt.getOrDefault("aapt", "aapt");
        // Unlike the other paths, this one is resolved against the working directory, not base.
        Path framework = Paths.get(opt.getOrDefault("framework-res", "/usr/share/android-framework-res/framework-res.apk"));
        // Resource folders qualified -vNN with NN above this value are dropped in pass 1, because
        // the framework apk cannot resolve them.
        int frameworkApi = Integer.parseInt(opt.getOrDefault("framework-api", "29"));
        // When false, the manifest package gets no R, and the first other package becomes aapt's
        // --custom-package instead.
        boolean appR = Boolean.parseBoolean(opt.getOrDefault("app-r", "true"));
        // splitList accepts both commas and colons as separators and drops blank entries.
        List<String> rPackages = splitList(opt.getOrDefault("r-packages", ""));
        boolean strict = Boolean.parseBoolean(opt.getOrDefault("strict", "false"));
        String rMode = opt.getOrDefault("r-mode", "classes");
        // pkg=prefix,...: that package's R also names each resource "prefix<name>" as "<name>", so
        // app-side packages whose (obfuscated) names collide in the one resource table keep their own
        Map<String, String> rPrefixes = new LinkedHashMap<>();
        // The package is the text before the first "=", and the prefix is everything after it, so
        // "com.x=ab_" maps com.x to ab_.
        for (String kv : splitList(opt.getOrDefault("r-prefixes", ""))) rPrefixes.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));

        // Paths come from the dependency:build-classpath output file, in class-path order. If the
        // option is absent, the list is empty.
        List<Path> aars = readList(opt.get("aars"));
        List<Path> testAars = new ArrayList<>(readList(opt.get("test-aars")));
        // An AAR on both lists is treated only as a main AAR, so its classes are unpacked once,
        // into --classes.
        testAars.removeAll(aars);

        // fail() exits the process, so no later line runs without both files present.
        if (!Files.isRegularFile(framework)) fail("framework-res.apk not found: " + framework + " (apt-get install android-framework-res)");
        if (!Files.isRegularFile(manifest)) fail("manifest not found: " + manifest);

        // ---- up-to-date check --------------------------------------------------------
        Path apk = work.resolve("resources.ap_");
        // Robolectric reads this file from the test class path; it is also one of the outputs
        // whose absence forces a rerun.
        Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");
        // These stamps sit inside the class folders, so cleaning target/classes or
        // target/test-classes deletes them and forces a rerun even if inputs.sha256 still matches.
        Path classesMark = classes.resolve("META-INF/aar-classes.stamp");
        Path testClassesMark = testClasses.resolve("META-INF/aar-classes.stamp");
        // The hash covers the options, the AAR lists, the manifest, the framework apk, every app
        // res and asset file, and the tool source if --self is given.
        String fp = fingerprint(aars, testAars, appRes, appAssets, manifest, framework);
        Path stamp = work.resolve("inputs.sha256");
        // The run is skipped only when the stored hash matches and every output exists: the ap_
        // file, the gen folder in sources mode, the Robolectric config and both class-folder
        // stamps.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fp) && Files.exists(apk) && (!rMode.equals("sources") || Files.isDirectory(gen))
                && Files.exists(testConfig) && Files.exists(classesMark) && Files.exists(testClassesMark)) {
            System.out.println("[android-resources] up to date (" + aars.size() + " AARs)");
            return;
        }
        // Start time for the total duration in the closing summary line.
        long t0 = System.currentTimeMillis();
        // files a previous run put into the class folders (AAR classes, R classes): remove them first,
        // so that a dependency change leaves no stale classes behind
        Path extractedList = work.resolve("extracted-files.txt");
        // extracted-files.txt lists the paths the previous run wrote into the class folders.
        // Deleting them before unpacking keeps classes of a removed dependency out of --classes.
        if (Files.exists(extractedList))
            for (String f : Files.readAllLines(extractedList)) if (!f.isBlank()) Files.deleteIfExists(Paths.get(f));
        // work and gen are rebuilt from scratch on every run that gets this far.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work);

        Set<String> fwAttrs = new HashSet<>(), fwPublic = new HashSet<>();
        // Both sets must be filled before pass 2, because rewrite() decides for each android: name
        // whether to keep, rename or drop it.
        readFramework(aapt, framework, fwAttrs, fwPublic);

        // ---- unpack AARs ---------------------------------------------------------------
        Map<String, byte[]> services = new TreeMap<>();
        // AAR res folders in class-path order; this order becomes the order of the -S arguments.
        List<Path> libResDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        Set<String> compatAttrs = new TreeSet<>();
        Path mergedAssets = work.resolve("assets");
        Files.createDirectories(mergedAssets);
        // App assets are copied first, and AAR assets below are copied only where no file exists
        // yet, so the app wins, then earlier AARs.
        copyTree(appAssets, mergedAssets, false);
        // pass 1: read every AAR; classes out, res kept in memory (macros must be known before rewriting)
        int dropped = 0;
        // Kept res per AAR, keyed by folder/file. Rewriting waits until every AAR's macros are
        // known, since one AAR may use a macro another defines.
        Map<String, Map<String, byte[]>> resByAar = new LinkedHashMap<>();
        // Macro name to body. putIfAbsent makes the first definition in class-path order win.
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> aarNames = new HashMap<>();
        for (Path aar : aars) {
            // Duplicate file names get underscores appended, so two core.aar files become core and
            // core_, and their res folders and manifests do not collide.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            while (aarNames.containsValue(name)) name += "_";
            aarNames.put(aar, name);
            Map<String, byte[]> res = new TreeMap<>();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(z.getInputStream(e), classes, services);
                    } else if (n.equals("AndroidManifest.xml")) {
                        byte[] b = z.getInputStream(e).readAllBytes();
                        Files.createDirectories(work.resolve("aar").resolve(name));
                        Files.write(work.resolve("aar").resolve(name).resolve("AndroidManifest.xml"), b);
                        // The package is taken by regex from the text manifest. A package already
                        // seen is not added a second time.
                        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(new String(b, StandardCharsets.UTF_8));
                        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                    } else if (n.startsWith("assets/")) {
                        // substring(7) strips the "assets/" prefix.
                        Path t = mergedAssets.resolve(n.substring(7));
                        if (!Files.exists(t)) { Files.createDirectories(t.getParent()); Files.copy(z.getInputStream(e), t); }
                    } else if (n.startsWith("res/") && n.split("/").length == 3) {
                        String folder = n.split("/")[1];
                        // This matches a trailing vNN qualifier. values-v31 gives 31, which is
                        // above the default 29, so the file is dropped and counted;
                        // values-night-v23 is kept.
                        Matcher v = Pattern.compile("(?:^|-)v(\\d+)$").matcher(folder);
                        if (v.find() && Integer.parseInt(v.group(1)) > frameworkApi) { dropped++; continue; }
                        byte[] b = z.getInputStream(e).readAllBytes();
                        // Stored without "res/", so the key is folder/file, the layout written
                        // under the AAR's res folder in pass 2.
                        res.put(n.substring(4), b);
                        if (folder.startsWith("values")) {
                            Matcher m = MACRO.matcher(new String(b, StandardCharsets.UTF_8));
                            while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
                        }
                    }
                }
            }
            // An AAR with no kept res gets no res folder and no -S argument.
            if (!res.isEmpty()) resByAar.put(name, res);
        }
        // pass 2: rewrite for aapt1 and write the res folders
        for (Map.Entry<String, Map<String, byte[]>> a : resByAar.entrySet()) {
            Path resOut = work.resolve("res").resolve(a.getKey());
            for (Map.Entry<String, byte[]> f : a.getValue().entrySet()) {
                String folder = f.getKey().split("/")[0];
                byte[] b = f.getValue();
                // Only XML files are rewritten; images and other files are copied byte for byte.
                if (f.getKey().endsWith(".xml"))
                    b = rewrite(a.getKey() + "/" + f.getKey(), folder.startsWith("values"), new String(b, StandardCharsets.UTF_8),
                            fwAttrs, fwPublic, compatAttrs, macros).getBytes(StandardCharsets.UTF_8);
                Path t = resOut.resolve(f.getKey());
                Files.createDirectories(t.getParent());
                Files.write(t, b);
            }
            // Added in resByAar order, which is the AARs' class-path order.
            libResDirs.add(resOut);
        }
        // Test AARs only contribute classes to --test-classes. services is null here, so unjar
        // neither merges their service files nor scans their R references, and their res is only
        // noted.
        for (Path aar : testAars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unjar(z.getInputStream(e), testClasses, null);
                    else if (n.startsWith("res/") && !e.isDirectory()) notes.add("test AAR " + aar.getFileName() + " has resources; they are not linked: " + n);
                }
            }
        }
        // Service files merged from all main jars are written only after every jar is unpacked, so
        // a later jar's copy cannot replace an earlier one's lines.
        for (Map.Entry<String, byte[]> s : services.entrySet()) {
            Path t = classes.resolve(s.getKey());
            Files.createDirectories(t.getParent());
            Files.write(t, s.getValue());
            written.add(t.toString());
        }
        Path compatRes = null;
        if (!compatAttrs.isEmpty()) {
            compatRes = work.resolve("res-compat");
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated: stand-ins for framework attrs newer than framework-res.apk -->\n<resources>\n");
            for (String a : compatAttrs)
                sb.append("    <attr name=\"android_").append(a).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
            sb.append("</resources>\n");
            Files.createDirectories(compatRes.resolve("values"));
            Files.writeString(compatRes.resolve("values/android_compat_attrs.xml"), sb.toString());
        }

        // ---- manifest --------------------------------------------------------------------
        String appPackage = manifestPackage(manifest);
        if (Boolean.parseBoolean(opt.getOrDefault("merge-manifests", "false"))) {
            List<Path> aarManifests = new ArrayList<>();
            for (Path aar : aars) {
                Path m = work.resolve("aar").resolve(aarNames.get(aar)).resolve("AndroidManifest.xml");
                if (Files.exists(m)) aarManifests.add(m);
            }
            // From here on, manifest points at the merged copy, which aapt and the Robolectric
            // config then use.
            manifest = ManifestMerge.merge(manifest, aarManifests, appPackage, fwAttrs, work.resolve("AndroidManifest.xml"));
        }

        // ---- aapt ----------------------------------------------------------------------
        packages.remove(appPackage);
        // The order is --r-packages first, then AAR packages in class-path order, without
        // duplicates. The app package is removed because appR alone decides whether it gets an R.
        List<String> rPkgs = new ArrayList<>(rPackages);
        for (String p : packages) if (!rPkgs.contains(p)) rPkgs.add(p);
        rPkgs.remove(appPackage);
        // --auto-add-overlay lets later -S folders add resources the earlier ones lack. -I links
        // against the framework apk, and --no-version-vectors keeps vector drawables from being
        // versioned.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework.toString()));
        for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (compatRes != null) { cmd.add("-S"); cmd.add(compatRes.toString()); }
        for (Path r : libResDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // -A is passed only when the merged assets folder has at least one entry.
        if (Files.isDirectory(mergedAssets)) try (Stream<Path> ls = Files.list(mergedAssets)) { if (ls.findAny().isPresent()) { cmd.add("-A"); cmd.add(mergedAssets.toString()); } }
        // R: aapt1 writes one R.java per package named, each holding every resource (~2.5 MB each
        // here, ~0.3 s of aapt apiece, and then kotlinc + javac must compile them all). --r-mode sources
        // does just that into --gen (add it as a source root); --r-mode classes (default) has aapt write
        // the first package's R.java, compiles it once with javac, and copies the class files to every
        // other package with the package name rewritten in the constant pool, straight into --classes.
        List<String> extra = new ArrayList<>(rPkgs);
        // With appR set, aapt writes the manifest package's R. Otherwise the first extra package
        // is taken off the list and written via --custom-package.
        String firstR = appR ? appPackage : (extra.isEmpty() ? null : extra.remove(0));
        if (firstR == null) fail("--app-r false needs at least one other package to write R for");
        // Sources mode writes straight into --gen; classes mode uses a scratch folder that only
        // javac reads.
        Path rSrc = rMode.equals("sources") ? gen : work.resolve("r-src");
        Files.createDirectories(rSrc);
        // -m with -J makes aapt write R.java. --output-text-symbols puts R.txt into work, which
        // symbols() reads below. -F writes the resource apk.
        cmd.addAll(List.of("-m", "-J", rSrc.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
        if (!appR) { cmd.add("--custom-package"); cmd.add(firstR); }
        // Only sources mode asks aapt for the other packages; classes mode copies compiled classes
        // to them afterwards.
        if (rMode.equals("sources") && !extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        // The exact command is saved, so a failure can be rerun by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        long ta = System.currentTimeMillis();
        // Errors are merged into the output, and the output is read to the end before waitFor, so
        // a full pipe cannot stall aapt.
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        Files.writeString(work.resolve("aapt-output.txt"), out);
        if (rc != 0) { System.err.println(out); fail("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt")); }
        // ta now holds aapt's duration, which is shown in the summary.
        ta = System.currentTimeMillis() - ta;
        if (!rMode.equals("sources")) {
            Path rJava = rSrc.resolve(firstR.replace('.', '/')).resolve("R.java");
            Path rOut = work.resolve("r-classes");
            Files.createDirectories(rOut);
            // getSystemJavaCompiler returns null on a runtime without javac, which the next line
            // turns into a failure.
            javax.tools.JavaCompiler jc = javax.tools.ToolProvider.getSystemJavaCompiler();
            if (jc == null) fail("no javac in " + System.getProperty("java.home") + " (run the tool with a JDK)");
            ByteArrayOutputStream jerr = new ByteArrayOutputStream();
            // -g:none, -proc:none and -implicit:none keep the output to the R classes alone;
            // --release 11 fixes their class file format.
            if (jc.run(null, null, jerr, "-d", rOut.toString(), "-nowarn", "-g:none", "-proc:none", "-implicit:none",
                    "--release", "11", rJava.toString()) != 0) fail("javac of " + rJava + " failed:\n" + jerr);
            // The internal name of the compiled R, e.g. com/x/R; renameClass replaces it and its
            // nested names with each target's.
            String from = firstR.replace('.', '/') + "/R";
            List<Path> rClasses;
            try (Stream<Path> w = Files.walk(rOut)) { rClasses = w.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList()); }
            // firstR is put back at the head, so its own classes are also copied into --classes.
            List<String> all = new ArrayList<>(extra);
            all.add(0, firstR);
            for (String pkg : all) {
                String to = pkg.replace('.', '/') + "/R";
                for (Path c : rClasses) {
                    String simple = c.getFileName().toString();
                    // Each package gets a copy of every compiled class (R and each R$type),
                    // written into its package folder in --classes and recorded in written.
                    Path t = classes.resolve(pkg.replace('.', '/')).resolve(simple);
                    Files.createDirectories(t.getParent());
                    Files.write(t, renameClass(Files.readAllBytes(c), from, to));
                    written.add(t.toString());
                }
            }
            String rText = Files.readString(rJava);
            for (Map.Entry<String, String> e : rPrefixes.entrySet()) {
                String pkg = e.getKey(), prefix = e.getValue();
                Path src = work.resolve("r-prefixed").resolve(pkg.replace('.', '/')).resolve("R.java");
                Files.createDirectories(src.getParent());
                Files.writeString(src, prefixedR(rText, firstR, pkg, prefix));
                Path pOut = work.resolve("r-prefixed-classes");
                // A prefixed package is compiled separately from its own edited source, and its
                // classes then replace the renamed copies written above.
                if (jc.run(null, null, jerr, "-d", pOut.toString(), "-nowarn", "-g:none", "-proc:none", "-implicit:none",
                        "--release", "11", src.toString()) != 0) fail("javac of " + src + " failed:\n" + jerr);
                // Only that package's folder is listed, so its R.class and R$type.class overwrite
                // the copies of the same name placed by the loop above.
                try (Stream<Path> w = Files.list(pOut.resolve(pkg.replace('.', '/')))) {
                    for (Path c : (Iterable<Path>) w::iterator) {
                        Path t = classes.resolve(pkg.replace('.', '/')).resolve(c.getFileName().toString());
                        Files.copy(c, t, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // ---- Robolectric config --------------------------------------------------------
        Properties tc = new Properties();
        // Robolectric reads these four keys to find the manifest, assets and resource apk, and to
        // use the app package for R lookups.
        tc.setProperty("android_merged_manifest", manifest.toString());
        tc.setProperty("android_merged_assets", mergedAssets.toString());
        tc.setProperty("android_resource_apk", apk.toString());
        tc.setProperty("android_custom_package", appPackage);
        Files.createDirectories(testConfig.getParent());
        try (Writer w = Files.newBufferedWriter(testConfig)) { tc.store(w, "written by tools/AndroidResources.java"); }

        // ---- every R field that AAR bytecode reads must exist (else NoSuchFieldError at run time) ----
        Set<String> have = symbols(Files.readString(work.resolve("R.txt")));
        // Every package whose R this run produced.
        Set<String> rGenerated = new HashSet<>(rPkgs);
        if (appR) rGenerated.add(appPackage);
        List<String> missingRefs = new ArrayList<>();
        // An entry such as "androidx.core|attr/lStar" splits into package androidx.core and symbol
        // attr/lStar.
        for (String r : rRefs) {
            String pkg = r.substring(0, r.indexOf('|')), sym = r.substring(r.indexOf('|') + 1);
            // References into the app package are skipped when --app-r is false, since the
            // hand-written R supplies those fields.
            if (pkg.equals(appPackage) && !appR) continue;
            // A reference counts as missing when its package got no R at all, or when R.txt lacks
            // the symbol.
            if (!rGenerated.contains(pkg) || !have.contains(sym)) missingRefs.add(pkg + ".R." + sym.replace('/', '.'));
        }
        int missing = missingRefs.size();
        if (missing > 0) notes.add(missing + " R fields read by AAR code are missing: " + missingRefs);
        // The stamps are written only after all outputs, so a run that stops earlier leaves none,
        // and the next build reruns.
        for (Path m : List.of(classesMark, testClassesMark)) { Files.createDirectories(m.getParent()); Files.writeString(m, fp); }
        written.add(testConfig.toString());
        // Next run's cleanup list: every file written into the class folders, plus the Robolectric
        // config.
        Files.write(extractedList, written);
        Files.writeString(work.resolve("notes.txt"), String.join("\n", notes) + "\n");
        for (String n : notes) System.out.println("[android-resources] " + n);
        // The fingerprint stamp comes after the strict check, so a strict failure leaves no
        // matching stamp and the next build retries.
        if (missing > 0 && strict) fail(missing + " R fields read by AAR classes are missing (see above)");
        Files.writeString(stamp, fp);
        System.out.println("[android-resources] " + aars.size() + " AARs (" + libResDirs.size() + " with res, "
                + dropped + " files in -vNN>" + frameworkApi + " folders dropped, stand-in attrs " + compatAttrs
                + "), R for " + rPkgs.size() + " packages (" + rMode + "), aapt " + ta + " ms, " + rRefs.size() + " R fields read by AAR code, " + missing + " missing, " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------------------------------
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+([^>]*?)name=\"android:(\\w+)\"([^>]*?)/>");
    /**
     * A style <item name="android:X">, either self-closing or with a body up to the next </item>.
     */
    static final Pattern ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(?:/>|>[\\s\\S]*?</item>)");
    /**
     * One android:X="value" attribute together with its leading whitespace, so removing it leaves
     * no gap.
     */
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");
    /**
     * Groups 1 and 2 are the type and name of an @ or ? android reference; group 3 is a parent=
     * style name.
     */
    static final Pattern REF = Pattern.compile("[@?]\\+?android:(?:(\\w+)/)?([\\w.]+)|parent=\"(?:@android:style/|@android:|android:)([\\w.]+)\"");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([\\s\\S]*?)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    /**
     * An aapt2 <id name="x"/> or empty <id></id>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
    /**
     * A <dimen> with plain text content; group 2 is the raw value.
     */
    static final Pattern DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*)</dimen>");
    /**
     * One declare-styleable, split into its opening tag, body and closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)([\\s\\S]*?)(</declare-styleable>)");
    /**
     * One <attr> inside a styleable, self-closing or with a body; group 1 is its name.
     */
    static final Pattern ATTR_NAME = Pattern.compile("<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|>[\\s\\S]*?</attr>)");

    /**
     * Makes one AAR XML file acceptable to aapt1 linked against the older framework-res.apk.
     * aapt2-only syntax: <macro> (inlined at its @macro/ uses), <id name/> (to <item type="id"/>),
     * "@id/x" in files (to "@+id/x": aapt1 rejects a use before the definition), a <dimen> holding
     * a fraction or a bare number (to <item type="dimen" format=...>),
     * a format on android:X inside a styleable, the same attr twice in one styleable.
     * Framework attrs the apk lacks: see the class comment.
     */
    static String rewrite(String where, boolean values, String s, Set<String> fwAttrs, Set<String> fwPublic, Set<String> compat,
                          Map<String, String> macros) {
        // Follows at most ten chained macros, so @macro/a whose body is @macro/b resolves to b's
        // body. An unknown name is left as written and noted.
        s = replace(MACRO_REF, s, m -> {
            String v = macros.get(m.group(1));
            for (int i = 0; i < 10 && v != null && v.startsWith("@macro/"); i++) v = macros.get(v.substring(7));
            if (v == null) { notes.add(where + ": unknown @macro/" + m.group(1)); return m.group(); }
            return v;
        });
        // The aapt2-only constructs here can occur only in values files; other files get the @id
        // and attribute handling in the else branch.
        if (values) {
            // Definitions are removed once every use has been inlined above.
            s = replace(MACRO, s, m -> "");
            s = replace(ID_TAG, s, m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>");
            // aapt2 types a <dimen> by its value; aapt1 wants a unit unless told the format
            s = replace(DIMEN, s, m -> {
                String v = m.group(2).trim();
                // 50% or 10%p becomes format fraction, 0.5 or -2 becomes float, and 16dp matches
                // neither and stays a plain <dimen>.
                String fmt = v.matches("-?[\\d.]+%p?") ? "fraction" : v.matches("-?[\\d.]+") ? "float" : null;
                return fmt == null ? m.group() : "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"" + fmt + "\">" + v + "</item>";
            });
            // Within each styleable, a later <attr> with an already seen name is removed, and the
            // first one stays.
            s = replace(STYLEABLE, s, st -> {
                Set<String> seen = new HashSet<>();
                String body = replace(ATTR_NAME, st.group(2), m -> seen.add(m.group(1)) ? m.group() : "");
                return st.group(1) + body + st.group(3);
            });
            // Runs after the dedupe. An attr the apk knows is reduced to a bare reference, which
            // drops any format; one it lacks becomes android_X and is recorded in compat.
            s = replace(STYLEABLE_ANDROID_ATTR, s, m -> {
                if (fwAttrs.contains(m.group(2))) return "<attr name=\"android:" + m.group(2) + "\"/>";
                compat.add(m.group(2));
                notes.add(where + ": styleable entry android:" + m.group(2) + " -> android_" + m.group(2));
                return "<attr name=\"android_" + m.group(2) + "\"/>";
            });
            // A style item for a framework attr the apk lacks is removed together with its value.
            s = replace(ITEM_ANDROID, s, m -> {
                if (fwAttrs.contains(m.group(1))) return m.group();
                notes.add(where + ": dropped style item android:" + m.group(1));
                return "";
            });
        } else {
            // aapt2 takes @id/x before the @+id/x that defines it; aapt1 wants @+id at first use
            s = s.replace("\"@id/", "\"@+id/");
            // In layouts and other files, an android: attribute the apk lacks is removed; known
            // ones stay untouched.
            s = replace(XML_ANDROID_ATTR, s, m -> {
                if (fwAttrs.contains(m.group(1))) return m.group();
                notes.add(where + ": dropped attribute android:" + m.group(1));
                return "";
            });
        }
        // Every remaining android: reference is checked against the public set. A miss only adds a
        // note; the text stays as it is.
        Matcher m = REF.matcher(s);
        while (m.find()) {
            // Group 3 is a parent style. Otherwise a reference without a type, like
            // ?android:colorAccent, counts as attr/colorAccent.
            String ref = m.group(3) != null ? "style/" + m.group(3) : (m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2);
            // id references are exempt from the check.
            if (!fwPublic.contains(ref) && !ref.startsWith("id/"))
                notes.add(where + ": references android:" + ref + ", which framework-res.apk does not make public (aapt may fail)");
        }
        return s;
    }

    /**
     * One match in, one replacement out; used by replace().
     */
    interface Rep { String apply(Matcher m); }

    /**
     * Replacement text is quoted, so a $ or \ in it is kept literally instead of being read as a
     * group reference.
     */
    static String replace(Pattern p, String s, Rep r) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    /** Public framework resources as type/name, from `aapt dump resources`. */
    static void readFramework(String aapt, Path apk, Set<String> attrs, Set<String> pub) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        // One line of the dump, giving the resource type and name and a hex flags field.
        Pattern spec = Pattern.compile("^\\s*spec resource 0x\\w+ android:(\\w+)/([\\w.]+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                // Only specs with this flag bit set enter pub, and those of type attr also enter
                // attrs.
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) {
                    pub.add(m.group(1) + "/" + m.group(2));
                    if (m.group(1).equals("attr")) attrs.add(m.group(2));
                }
            }
        }
        // An empty attrs set means the dump was not understood, which fails like a nonzero exit.
        if (p.waitFor() != 0 || attrs.isEmpty()) fail("could not read " + apk + " with " + aapt + " dump resources");
    }

    /** R fields that library bytecode reads: "package|type/name". */
    static final Set<String> rRefs = new TreeSet<>();
    /**
     * The greedy (.+) takes everything before the last /R$, so androidx/core/R$attr gives package
     * androidx/core and type attr.
     */
    static final Pattern R_CLASS = Pattern.compile("(.+)/R\\$(\\w+)");

    /** Collects the Fieldrefs into any .../R$type class from one class file's constant pool. */
    static void scanRRefs(byte[] b) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
            // Input without the class file magic is ignored.
            if (in.readInt() != 0xCAFEBABE) return;
            in.readUnsignedShort();
            in.readUnsignedShort();
            // The constant pool uses indexes 1 to n-1, so every array is sized n and slot 0 stays
            // unused.
            int n = in.readUnsignedShort();
            String[] utf = new String[n];
            int[] cls = new int[n], a = new int[n], c = new int[n], tags = new int[n];
            for (int i = 1; i < n; i++) {
                int tag = tags[i] = in.readUnsignedByte();
                switch (tag) {
                    case 1: utf[i] = in.readUTF(); break;
                    case 7: cls[i] = in.readUnsignedShort(); break;
                    // Fieldref, Methodref, InterfaceMethodref and NameAndType each hold two
                    // indexes: class and name-and-type, or name and descriptor.
                    case 9: case 10: case 11: case 12: a[i] = in.readUnsignedShort(); c[i] = in.readUnsignedShort(); break;
                    // String, MethodType, Module and Package hold one index that this scan does
                    // not need.
                    case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                    case 3: case 4: case 17: case 18: in.readInt(); break;
                    // long and double take two pool slots in the class file format, hence the
                    // extra i++.
                    case 5: case 6: in.readLong(); i++; break;
                    case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                    // An unknown tag leaves the rest of the pool unreadable, so the file is
                    // skipped.
                    default: return;
                }
            }
            for (int i = 1; i < n; i++) {
                if (tags[i] != 9) continue;
                // Fieldref to Class to Utf8 gives the owner's internal name.
                String owner = utf[cls[a[i]]];
                Matcher m = R_CLASS.matcher(owner);
                // a[c[i]] is the NameAndType's name index, so the last part is the field name,
                // e.g. "androidx.core|attr/lStar".
                if (m.matches()) rRefs.add(m.group(1).replace('/', '.') + "|" + m.group(2) + "/" + utf[a[c[i]]]);
            }
        } catch (IOException | RuntimeException e) {
            // not a class file we can read: nothing to check
        }
    }

    /** Copy of a class file with the class names from (and from$...) renamed to to (internal names). */
    static byte[] renameClass(byte[] b, String from, String to) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // The magic number and both version shorts are copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int n = in.readUnsignedShort();
        out.writeShort(n);
        // The pool is rewritten in place with the same count and the same order, so no index
        // elsewhere in the file changes.
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    // Exact and nested names are renamed, so with from com/a/R and to com/b/R,
                    // com/a/R$id becomes com/b/R$id.
                    if (s.equals(from) || s.startsWith(from + "$")) s = to + s.substring(from.length());
                    // Descriptors that embed the class, such as Lcom/a/R$id; in a field type, are
                    // renamed as well.
                    s = s.replace("L" + from + "$", "L" + to + "$").replace("L" + from + ";", "L" + to + ";");
                    out.writeUTF(s);
                    break;
                }
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied unchanged, because it refers to the pool only by
        // index.
        in.transferTo(out);
        out.flush();
        return bo.toByteArray();
    }

    /**
     * Writes each kept jar entry under dest and records it in written. A non-null services map
     * also turns on R-reference scanning and service-file merging.
     */
    static void unjar(InputStream in, Path dest, Map<String, byte[]> services) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // The jar manifest, signature files, module-info.class and any name containing ".."
            // are not unpacked.
            if (e.isDirectory() || n.equalsIgnoreCase("META-INF/MANIFEST.MF") || n.matches("(?i)META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                    || n.contains("..") || n.endsWith("module-info.class")) continue;
            byte[] b = z.readAllBytes();
            // Only class files of main jars are scanned; each adds its R references to rRefs.
            if (services != null && n.endsWith(".class")) scanRRefs(b);
            // Service files with the same name are concatenated with a newline after each, so two
            // jars that each list one provider give one file with both lines.
            if (services != null && n.startsWith("META-INF/services/")) {
                byte[] old = services.getOrDefault(n, new byte[0]);
                byte[] nb = Arrays.copyOf(old, old.length + b.length + 1);
                System.arraycopy(b, 0, nb, old.length, b.length);
                nb[nb.length - 1] = '\n';
                services.put(n, nb);
                continue;
            }
            Path t = dest.resolve(n);
            Files.createDirectories(t.getParent());
            Files.write(t, b);
            written.add(t.toString());
        }
    }

    /** Every file this run writes into the class folders. */
    static final List<String> written = new ArrayList<>();

    /**
     * Reads R.txt lines such as "int attr lStar <value>" into "attr/lStar". Lines with fewer than
     * three fields are skipped, and "int[] styleable Foo ..." yields "styleable/Foo".
     */
    static Set<String> symbols(String rtxt) {
        Set<String> s = new HashSet<>();
        for (String l : rtxt.split("\n")) {
            String[] f = l.trim().split("\\s+");
            if (f.length >= 3) s.add(f[1] + "/" + f[2]);
        }
        return s;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        // fail() exits, so group(1) is reached only after a successful find.
        if (!m.find()) fail("no package= in " + manifest);
        return m.group(1);
    }

    /**
     * A small manifest merger (not AGP's): the app manifest plus, from each AAR manifest in
     * class-path order, its permission / uses-permission elements and its application components
     * (activity, activity-alias, service, receiver, provider) with ${applicationId} replaced and
     * relative class names made absolute. A component the app (or an earlier AAR) already declares
     * is kept as is, except that providers of the same class gain the other's meta-data entries
     * (androidx.startup's InitializationProvider collects its initializers this way). A meta-data
     * with tools:node="remove" in the app manifest keeps that entry out. Framework attributes the
     * API-29 framework-res.apk lacks are dropped.
     */
    static final class ManifestMerge {
        /**
         * The android namespace; getAttributeNS with it reads android:name and similar attributes.
         */
        static final String A = "http://schemas.android.com/apk/res/android";
        /**
         * The tools namespace, used for node="remove" markers; every attribute in it is stripped
         * before output.
         */
        static final String T = "http://schemas.android.com/tools";
        /**
         * The application children that are merged; any other element inside an AAR's application
         * is ignored.
         */
        static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider");

        static Path merge(Path appManifest, List<Path> aarManifests, String appPackage, Set<String> fwAttrs, Path out) throws Exception {
            javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            // Namespace awareness is required, or getAttributeNS and getLocalName would not find
            // android: and tools: attributes.
            f.setNamespaceAware(true);
            org.w3c.dom.Document app = f.newDocumentBuilder().parse(appManifest.toFile());
            org.w3c.dom.Element root = app.getDocumentElement();
            org.w3c.dom.Element application = child(root, "application");
            // A manifest without <application> gets an empty one, so AAR components have a place
            // to go.
            if (application == null) { application = app.createElement("application"); root.appendChild(application); }
            Map<String, org.w3c.dom.Element> have = new HashMap<>();
            Set<String> removed = new HashSet<>();
            // Root children whose local name contains "permission" are indexed as tag|name, so the
            // same permission from an AAR is skipped later.
            for (org.w3c.dom.Element e : children(root)) if (e.getLocalName().contains("permission")) have.put(e.getTagName() + "|" + e.getAttributeNS(A, "name"), e);
            for (org.w3c.dom.Element e : children(application)) {
                if (!COMPONENTS.contains(e.getTagName())) continue;
                // App components get absolute names first, so they match AAR components keyed by
                // absolute names.
                e.setAttributeNS(A, "android:name", abs(e.getAttributeNS(A, "name"), appPackage));
                have.put(e.getTagName() + "|" + e.getAttributeNS(A, "name"), e);
                // Any child of an app component with tools:node="remove" adds its android:name to
                // removed, which then blocks that meta-data name in every AAR.
                for (org.w3c.dom.Element md : children(e)) if ("remove".equals(md.getAttributeNS(T, "node"))) removed.add(md.getAttributeNS(A, "name"));
            }
            for (Path m : aarManifests) {
                // ${applicationId} is replaced in the raw text before parsing, so it is
                // substituted in every attribute and element.
                String text = Files.readString(m).replace("${applicationId}", appPackage);
                org.w3c.dom.Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
                org.w3c.dom.Element r = d.getDocumentElement();
                // Relative component names in this AAR resolve against its own package attribute,
                // not the app's.
                String pkg = r.getAttribute("package");
                for (org.w3c.dom.Element e : children(r)) {
                    if (e.getTagName().equals("permission") || e.getTagName().equals("uses-permission")) {
                        String key = e.getTagName() + "|" + e.getAttributeNS(A, "name");
                        if (have.containsKey(key)) continue;
                        org.w3c.dom.Node n = app.importNode(e, true);
                        // Permissions go before <application>, in the order they are met.
                        root.insertBefore(n, application);
                        have.put(key, (org.w3c.dom.Element) n);
                    }
                }
                org.w3c.dom.Element la = child(r, "application");
                if (la == null) continue;
                for (org.w3c.dom.Element e : children(la)) {
                    if (!COMPONENTS.contains(e.getTagName())) continue;
                    String name = abs(e.getAttributeNS(A, "name"), pkg);
                    String key = e.getTagName() + "|" + name;
                    org.w3c.dom.Element mine = have.get(key);
                    // The first declaration of a tag and name wins; later AARs can only add
                    // meta-data to a matching provider.
                    if (mine == null) {
                        org.w3c.dom.Element n = (org.w3c.dom.Element) app.importNode(e, true);
                        n.setAttributeNS(A, "android:name", name);
                        // children() returns a snapshot list, so removing from n while looping is
                        // fine.
                        for (org.w3c.dom.Element md : children(n))
                            if (md.getTagName().equals("meta-data") && removed.contains(md.getAttributeNS(A, "name"))) n.removeChild(md);
                        application.appendChild(n);
                        have.put(key, n);
                    } else if (e.getTagName().equals("provider")) {
                        Set<String> mds = new HashSet<>();
                        for (org.w3c.dom.Element md : children(mine)) mds.add(md.getAttributeNS(A, "name"));
                        for (org.w3c.dom.Element md : children(e)) {
                            String mn = md.getAttributeNS(A, "name");
                            if (md.getTagName().equals("meta-data") && !mds.contains(mn) && !removed.contains(mn)) {
                                mine.appendChild(app.importNode(md, true));
                                mds.add(mn);
                            }
                        }
                    }
                }
            }
            // drop what the app removes, tools:* markers, and whitespace (re-indented on output)
            for (org.w3c.dom.Element e : all(root)) {
                // Whitespace-only text nodes are removed, so the transformer's indentation is not
                // mixed with the original layout.
                for (org.w3c.dom.Node n = e.getFirstChild(); n != null; ) {
                    org.w3c.dom.Node next = n.getNextSibling();
                    if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE && n.getTextContent().isBlank()) e.removeChild(n);
                    n = next;
                }
                // The element and its subtree are detached. Its descendants are still in the list
                // and still visited, but those edits no longer reach the output.
                if ("remove".equals(e.getAttributeNS(T, "node"))) { e.getParentNode().removeChild(e); continue; }
                List<String> drop = new ArrayList<>();
                for (int i = 0; i < e.getAttributes().getLength(); i++) {
                    org.w3c.dom.Node at = e.getAttributes().item(i);
                    // Marks every tools: attribute, and every android: attribute whose name the
                    // framework apk lacks. Names are collected first because removing while
                    // indexing would shift the positions.
                    if (T.equals(at.getNamespaceURI()) || (A.equals(at.getNamespaceURI()) && !fwAttrs.contains(at.getLocalName()))) drop.add(at.getNamespaceURI() + " " + at.getLocalName());
                }
                // Each entry is "namespace localName"; split at the first space, since the
                // namespace URI contains none.
                for (String dn : drop) { String[] s = dn.split(" ", 2); e.removeAttributeNS(s[0], s[1]); }
            }
            // all() visits only descendants, so whitespace directly under the root is removed
            // here.
            for (org.w3c.dom.Node n = root.getFirstChild(); n != null; ) {
                org.w3c.dom.Node next = n.getNextSibling();
                if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE && n.getTextContent().isBlank()) root.removeChild(n);
                n = next;
            }
            javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
            // Sets the indent width on the JDK's default transformer, which honors this xalan
            // output key.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            Files.createDirectories(out.getParent());
            t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(out.toFile()));
            return out;
        }

        /**
         * ".Foo" with package com.x gives com.x.Foo, "Foo" gives com.x.Foo, and "a.b.Foo" stays
         * unchanged.
         */
        static String abs(String name, String pkg) {
            if (name.startsWith(".")) return pkg + name;
            return name.contains(".") ? name : pkg + "." + name;
        }

        /**
         * First direct child with that tag, or null.
         */
        static org.w3c.dom.Element child(org.w3c.dom.Element e, String tag) {
            for (org.w3c.dom.Element c : children(e)) if (c.getTagName().equals(tag)) return c;
            return null;
        }

        /**
         * Element children only, in document order; the list is a copy, so callers may change the
         * DOM while iterating.
         */
        static List<org.w3c.dom.Element> children(org.w3c.dom.Element e) {
            List<org.w3c.dom.Element> l = new ArrayList<>();
            for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof org.w3c.dom.Element) l.add((org.w3c.dom.Element) n);
            return l;
        }

        /**
         * Every descendant element in document order, parent before its children.
         */
        static List<org.w3c.dom.Element> all(org.w3c.dom.Element e) {
            List<org.w3c.dom.Element> l = new ArrayList<>();
            for (org.w3c.dom.Element c : children(e)) { l.add(c); l.addAll(all(c)); }
            return l;
        }
    }

    static String fingerprint(List<Path> aars, List<Path> testAars, List<Path> res, Path assets, Path manifest, Path fw) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Options are hashed first, so every flag, including output paths, takes part in the
        // fingerprint.
        md.update(opt.toString().getBytes(StandardCharsets.UTF_8));
        List<Path> files = new ArrayList<>(aars);
        // The null entry hashes as a zero byte separating the main and test AAR lists, so moving
        // an AAR from one list to the other changes the hash.
        files.add(null);
        files.addAll(testAars);
        files.add(manifest);
        files.add(fw);
        // Files are sorted inside each res tree, so the walk order cannot change the hash.
        for (Path r : res) try (Stream<Path> w = Files.walk(r)) { w.filter(Files::isRegularFile).sorted().forEach(files::add); }
        if (Files.isDirectory(assets)) try (Stream<Path> w = Files.walk(assets)) { w.filter(Files::isRegularFile).sorted().forEach(files::add); }
        for (Path f : files) {
            if (f == null) { md.update((byte) 0); continue; }
            // A file is identified by path, size and modification time, not content, so touching a
            // file with unchanged content still forces a rerun.
            md.update((f + "|" + Files.size(f) + "|" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // With --self pointing at this tool's source, editing the tool also forces a rerun.
        String src = opt.get("self");
        if (src != null) md.update(Files.readAllBytes(base.resolve(src)));
        return HexFormat.of().formatHex(md.digest());
    }

    static List<Path> readList(String file) throws IOException {
        List<Path> l = new ArrayList<>();
        if (file == null) return l;
        Path f = base.resolve(file);
        if (!Files.exists(f)) fail("list of AARs not found: " + f);
        // Entries are split on the platform path separator, ':' on Unix and ';' on Windows, as
        // dependency:build-classpath writes them.
        for (String s : Files.readString(f).trim().split(Pattern.quote(File.pathSeparator)))
            if (!s.isBlank()) l.add(Paths.get(s.trim()));
        return l;
    }

    /** The R source for pkg, where every field "prefix<name>" is also "<name>" (replacing a plain one). */
    static String prefixedR(String rText, String fromPkg, String pkg, String prefix) {
        // Matches one R field line as prefix, name and initializer, with or without final.
        Pattern field = Pattern.compile("^(\\s*public static (?:final )?int )(\\w+)(\\s*=[^{]*;)$");
        StringBuilder out = new StringBuilder();
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : rText.split("\n", -1)) {
            Matcher m = field.matcher(line);
            // Field lines of the current inner class are held back and written together just
            // before its closing brace; other lines pass through at once.
            if (m.matches()) { values.put(m.group(2), line); continue; }
            // A line holding only "}" after buffered fields closes an inner class, so its fields
            // are written out before it.
            if (line.trim().equals("}") && !values.isEmpty()) {
                Map<String, String> merged = new LinkedHashMap<>(values);
                for (Map.Entry<String, String> v : values.entrySet()) {
                    // With prefix ab_ and fields ab_title and title, title is given ab_title's
                    // value; a field named exactly ab_ is skipped.
                    if (!v.getKey().startsWith(prefix) || v.getKey().length() == prefix.length()) continue;
                    String plain = v.getKey().substring(prefix.length());
                    Matcher pm = field.matcher(v.getValue());
                    // matches() must run again so the groups of this stored line are available.
                    pm.matches();
                    // Putting an existing key keeps its original position and replaces its line.
                    merged.put(plain, pm.group(1) + plain + pm.group(3));
                }
                for (String l : merged.values()) out.append(l).append('\n');
                values.clear();
            }
            out.append(line).append('\n');
        }
        // Only the first package declaration is renamed, so the output compiles as pkg's own R.
        return out.toString().replaceFirst("package " + Pattern.quote(fromPkg) + ";", "package " + pkg + ";");
    }

    static List<String> splitList(String s) {
        // "a, b:c" gives [a, b, c]; blank parts are dropped.
        return Arrays.stream(s.split("[,:]")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    /**
     * Reads an option path relative to base, with the given default.
     */
    static Path path(String key, String def) { return base.resolve(opt.getOrDefault(key, def)).normalize(); }

    static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> w = Files.walk(from)) {
            for (Path f : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator) {
                // The relative part is carried over as text, so a/b.txt under from lands at
                // a/b.txt under to.
                Path t = to.resolve(from.relativize(f).toString());
                // With overwrite false, an existing target wins, which gives earlier sources
                // priority.
                if (!overwrite && Files.exists(t)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> w = Files.walk(p)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path f : (Iterable<Path>) w.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    /**
     * Prints the message and exits with status 1, so a failing call never returns to its caller.
     */
    static void fail(String msg) {
        System.err.println("[android-resources] ERROR: " + msg);
        System.exit(1);
    }
}

#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): links the compiled sources of src/main/java (all but the excluded ones
the pom names) into target/sources, puts the AARs' classes on the class paths, compiles the app's and the
libraries' resources with Debian's aapt (aapt1) into target/resources.ap_ (read by Robolectric) and writes R.java for
the app and a small R for each library package (its nested classes extend the app's, which hold every id)."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP = sys.argv[1]
EXCLUDED = {p.strip() for arg in sys.argv[2:] for p in arg.split(",") if p.strip()}
TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(TARGET, "generated-sources", "r")
STAGE = os.path.join(TARGET, "res-stage")


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(TARGET, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as j:
                    for entry in j.namelist():
                        if not entry.endswith("/") and (entry.endswith((".class", ".kotlin_module")) or not entry.startswith("META-INF/")):
                            j.extract(entry, dest)
                os.remove(tmp)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def android_all_attr_ids():
    jar = glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar"))[0]
    out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"], capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}


def fix_values(text, known, macros, dropped):
    """Rewrites a library values file into what aapt1 reads."""
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    for name in re.findall(r'<dimen name="([^"]+)">\d+%</dimen>', text):
        text = text.replace("@dimen/" + name + "<", "@fraction/" + name + "<")
    text = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="fraction">\2%</item>', text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r'<attr\b([^>]*?)(/>|>.*?</attr>)', m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', attr.group(1)).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                if name[8:] not in known:
                    dropped.setdefault(m.group(1), []).append(name[8:])
                    continue
                out.append('<attr name="%s"/>' % name)
            else:
                out.append(attr.group(0))
        return '<declare-styleable name="%s">%s</declare-styleable>' % (m.group(1), "".join(out))

    return re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, text, flags=re.S)


def stage_library(aar, known, dropped):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(STAGE, name)
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return package, None
        macros = {}
        for n in res:
            if n.startswith("res/values"):
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', z.read(n).decode()):
                    macros[m.group(1)] = m.group(2)
        for n in res:
            folder = n.split("/")[1]
            level = re.search(r"-v(\d+)$", folder)
            if level and int(level.group(1)) >= 30:
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], data.decode())
                if folder.startswith("values"):
                    text = fix_values(text, known, macros, dropped)
                else:
                    text = text.replace('"@id/', '"@+id/')
                    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                                  lambda m: m.group(0) if m.group(1) in known else "", text)
                data = text.encode()
            path = os.path.join(dest, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
    return package, os.path.join(dest, "res")


def stage_app():
    dest = os.path.join(STAGE, "app", "res")
    shutil.copytree("src/main/res", dest)
    navigation = []
    nav_dir = os.path.join(dest, "navigation")
    if os.path.isdir(nav_dir):
        os.makedirs(os.path.join(dest, "xml"), exist_ok=True)
        for f in os.listdir(nav_dir):
            shutil.move(os.path.join(nav_dir, f), os.path.join(dest, "xml", f))
            navigation.append(f[:-4])
        os.rmdir(nav_dir)
    for path in glob.glob(os.path.join(dest, "*", "*.xml")):
        with open(path) as f:
            text = f.read()
        with open(path, "w") as f:
            f.write(text.replace("@navigation/", "@xml/").replace('"@id/', '"@+id/'))
    return dest, navigation


def restore_styleables(r_java, dropped, attr_ids):
    """Puts back the framework attrs newer than aapt1's framework (e.g. android:lStar) with their android-all ids."""
    for styleable, attrs in dropped.items():
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, r_java)
        if not m:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        index = {}
        for im in re.finditer(r"public static final int %s_(\w+) ?= ?(\d+);" % styleable, r_java):
            if int(im.group(2)) < len(ids):
                index[im.group(1)] = ids[int(im.group(2))]
        for a in attrs:
            if a in attr_ids and "android_" + a not in index:
                index["android_" + a] = attr_ids[a]
                ids.append(attr_ids[a])
        ids.sort(key=lambda i: i & 0xFFFFFFFF)
        array = "public static final int[] %s = {%s};" % (styleable, ", ".join("0x%08x" % (i & 0xFFFFFFFF) for i in ids))
        r_java = r_java.replace(m.group(0), array)
        r_java = re.sub(r"\s*public static final int %s_\w+ ?= ?\d+;" % styleable, "", r_java)
        fields = "".join("\n    public static final int %s_%s=%d;" % (styleable, k, ids.index(v)) for k, v in index.items())
        r_java = r_java.replace(array, array + fields)
    return r_java


def link_sources():
    dest = os.path.join(TARGET, "sources")
    shutil.rmtree(dest, ignore_errors=True)
    root = os.path.abspath("src/main/java")
    for path in glob.glob(os.path.join(root, "**", "*.*"), recursive=True):
        rel = os.path.relpath(path, root)
        if rel not in EXCLUDED:
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            os.symlink(path, os.path.join(dest, rel))


def main():
    os.makedirs(TARGET, exist_ok=True)
    link_sources()
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aar", "main", "*.aar")))
    names = {os.path.basename(a) for a in main_aars}
    for aar in main_aars:
        unpack_classes(aar, os.path.join(TARGET, "classes"))
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "test", "*.aar"))):
        if os.path.basename(aar) not in names:
            unpack_classes(aar, os.path.join(TARGET, "test-classes"))

    shutil.rmtree(STAGE, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    known, dropped = framework_attrs(), {}
    packages, res_dirs = set(), []
    for aar in main_aars:
        package, res = stage_library(aar, known, dropped)
        packages.add(package)
        if res:
            res_dirs.append(res)
    app_res, navigation = stage_app()

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_"),
           "-S", app_res]
    for res in res_dirs:
        cmd += ["-S", res]
    os.makedirs(GEN, exist_ok=True)
    subprocess.run(cmd, check=True)

    r_path = os.path.join(GEN, *APP.split("."), "R.java")
    with open(r_path) as f:
        r_java = f.read()
    r_java = restore_styleables(r_java, dropped, android_all_attr_ids() if dropped else {})
    r_java = r_java.replace("public static final class", "public static class")
    if navigation:
        fields = "".join("        public static final int %s = xml.%s;\n" % (n, n) for n in navigation)
        r_java = r_java.rstrip()[:-1] + "    public static final class navigation {\n%s    }\n}\n" % fields
    with open(r_path, "w") as f:
        f.write(r_java)

    kinds = re.findall(r"public static class (\w+) \{", r_java)
    for package in packages - {APP}:
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP, k) for k in kinds)
        path = os.path.join(GEN, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


if __name__ == "__main__":
    main()

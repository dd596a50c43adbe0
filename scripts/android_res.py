#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
target/aars, puts each one's classes into target/classes, and links the app's resources with
the libraries' by Debian's aapt into R classes (target/generated-sources/r) and the binary
resource package target/resources.ap_ that Robolectric reads."""
import glob, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
CLASSES = os.path.join(TARGET, "classes")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
SHORT_ID = re.compile(rb"<id\s+name=")
# the old support library is here for its classes alone: its resources repeat androidx core's,
# whose R (made for its package too) holds the same names
CLASSES_ONLY = ("support-compat-",)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    with zipfile.ZipFile(aar) as z:
        if not os.path.isdir(out):
            z.extractall(out)
        if "classes.jar" in z.namelist():
            with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
                for entry in jar.namelist():
                    if entry.endswith("/") or entry.startswith("META-INF/") and not entry.startswith("META-INF/services"):
                        continue
                    dest = os.path.join(CLASSES, entry)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, "wb") as f:
                        f.write(jar.read(entry))
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        # aapt 10 does not know the short <id name=".."/> tag of newer AARs
        for xml in glob.glob(os.path.join(res, "values*", "*.xml")):
            with open(xml, "rb") as f:
                data = f.read()
            fixed = SHORT_ID.sub(b'<item type="id" name=', data)
            if fixed != data:
                with open(xml, "wb") as f:
                    f.write(fixed)
    else:
        res = None
    package = None
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        package = m.group(1) if m else None
    return res, package


def main():
    os.makedirs(CLASSES, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        res, package = unpack(aar)
        if os.path.basename(aar).startswith(CLASSES_ONLY):
            packages.append(package)
        elif res and os.listdir(res):
            res_dirs.append(res)
            if package:
                packages.append(package)
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", R_DIR, "-F", os.path.join(TARGET, "resources.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd)
    sys.exit(result.returncode)


if __name__ == "__main__":
    main()

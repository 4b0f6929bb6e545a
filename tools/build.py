#!/usr/bin/env python3
"""Prepares what Maven compiles and runs, then runs Maven.

  python3 tools/build.py [maven args…]     default: mvn -B test

1. tools/android_libs.py: the Android libraries (target/android-libs).
2. Stages the sources: every file under src/main/java and stubs/sdk except those named in
   out-of-build.txt, into target/staged-src (the pom's source directory), after clearing the class
   files of an earlier build.
3. aapt makes R.java for the app and every library package, and the resource APK Robolectric
   loads (target/resources.ap_), from src/main/res, src/main/AndroidManifest.xml and the
   libraries' resources; Robolectric finds them through
   target/test-config/com/android/tools/test_config.properties.
"""
import os, shutil, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import android_libs

LIBS = android_libs.OUT
# Everything else a build writes goes under BUILD_DIR (default target), so that builds can run side by side.
TARGET = os.environ.get("BUILD_DIR", "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.melraren.mobile.android"
SOURCE_ROOTS = ["src/main/java", "stubs/sdk"]
STAGED = os.path.join(TARGET, "staged-src")
# INCREMENTAL=1 keeps the classes of the last build and has kotlinc recompile only what changed.
INCREMENTAL = os.environ.get("INCREMENTAL") == "1"


def out_of_build():
    listed = set()
    for line in open("out-of-build.txt"):
        path = line.split("\t")[0].strip()
        if path and not path.startswith("#"):
            listed.add(path)
    return listed


def sources():
    """(root, path under root) of every .kt and .java source."""
    for root in SOURCE_ROOTS:
        for d, _, files in os.walk(root):
            for f in files:
                if f.endswith((".kt", ".java")):
                    yield root, os.path.relpath(os.path.join(d, f), root)


def stage(dest, everything=False):
    listed = set() if everything else out_of_build()
    shutil.rmtree(dest, ignore_errors=True)
    for root, rel in sources():
        if os.path.join(root, rel) in listed:
            continue
        target = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        shutil.copy2(os.path.join(root, rel), target)


def manifest():
    path = "src/main/AndroidManifest.xml"
    if os.path.exists(path):
        return path
    path = os.path.join(TARGET, "AndroidManifest.xml")
    with open(path, "w") as f:
        f.write(f'<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="{APP_PACKAGE}"/>\n')
    return path


def resources(r_dest):
    """Runs aapt; writes R.java under r_dest and the resource APK; returns the APK's path."""
    packages = [p for p in open(os.path.join(LIBS, "packages.txt")).read().split() if p != APP_PACKAGE]
    libs_res = os.path.join(LIBS, "res")
    res_dirs = (["src/main/res"] if os.path.isdir("src/main/res") else []) + \
        [os.path.join(libs_res, d) for d in sorted(os.listdir(libs_res))]
    apk = os.path.abspath(os.path.join(TARGET, "resources.ap_"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest(),
           "-I", FRAMEWORK, "-J", r_dest, "-F", apk, "--extra-packages", ":".join(packages), "-A", "src/main/assets"]
    for d in res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("build: aapt failed\n" + r.stderr[-6000:])
    return apk


def test_config(apk):
    d = os.path.join(TARGET, "test-config/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(manifest())}\n"
                f"android_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")


def clean_classes():
    """Class files of an earlier build would stand in for sources that are no longer staged."""
    for d in ("classes", "test-classes"):
        shutil.rmtree(os.path.join(TARGET, d), ignore_errors=True)


def prepare():
    android_libs.main()
    if not INCREMENTAL:
        clean_classes()
    stage(STAGED)
    test_config(resources(STAGED))


def main():
    prepare()
    args = sys.argv[1:] or ["test"]
    ic = ["-Dkotlin.compiler.incremental=true"] if INCREMENTAL else []
    sys.exit(subprocess.run(["mvn", "-B", *ic, *maven_dirs(), *args]).returncode)


def maven_dirs():
    return ["-Dbuild.dir=" + os.path.abspath(TARGET), "-Dstaged.dir=" + os.path.abspath(STAGED)]


if __name__ == "__main__":
    main()

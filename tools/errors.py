#!/usr/bin/env python3
"""Compile-gap report: compiles every source file, listed in out-of-build.txt or not (except those kept
out for good, with a reason of their own), and prints the remaining errors by file with their count.

  python3 tools/errors.py            kotlinc over all Kotlin and Java sources (javac runs only when
                                     Kotlin compiles), then a separate javac pass over the Java files;
                                     ends with the listed files that have no error of their own
  python3 tools/errors.py --promote  also takes those files into the build, one compile at a time,
                                     until the build compiles, and rewrites out-of-build.txt
  python3 tools/errors.py --settle   only adds to out-of-build.txt the files of the build that fail,
                                     until the build compiles
  python3 tools/errors.py --list     (re)makes out-of-build.txt: every file with an error, and every
                                     file that then fails for using one
Full messages go to target/errors/*.txt.
"""
import collections, os, re, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import build

ALL = os.path.join(build.TARGET, "all-src")
REPORT = os.path.join(build.TARGET, "errors")
ERR = re.compile(r"(?:file://)?(/[^\s:]+\.(?:kt|java))(?::\[?(\d+)[,:](\d+)\]?)?:?\s*(?:error:)?\s*(.*)")


def origin(path, base):
    """The source file (src/main/java/… or stubs/sdk/…) that the staged path was copied from."""
    rel = os.path.relpath(path, os.path.abspath(base))
    for root in build.SOURCE_ROOTS:
        if os.path.exists(os.path.join(root, rel)):
            return os.path.join(root, rel)
    return rel


def classpath():
    path = os.path.join(build.TARGET, "classpath.txt")
    if not os.path.exists(path):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + path,
                        "-Dmdep.includeScope=compile"], check=True)
    return open(path).read().strip()


def kotlin_pass(base, name):
    """mvn compile over base; returns {file: [messages]} (kotlinc, then javac when Kotlin compiled)."""
    build.clean_classes()
    r = subprocess.run(["mvn", "-B", "-Dbuild.dir=" + os.path.abspath(build.TARGET),
                        "-Dstaged.dir=" + os.path.abspath(base), "compile"],
                       capture_output=True, text=True)
    os.makedirs(REPORT, exist_ok=True)
    open(os.path.join(REPORT, name + ".txt"), "w").write(r.stdout)
    errors = collections.defaultdict(list)
    for line in r.stdout.splitlines():
        if line.startswith("[ERROR] ") and "/" in line:
            m = ERR.match(line[8:].strip())
            if m and os.path.abspath(base) in m.group(1):
                message = f"{m.group(2)}: {m.group(4)}"
                found = errors[origin(m.group(1), base)]
                if message not in found:  # Maven repeats each error in its closing summary
                    found.append(message)
    return errors, r.returncode


def javac_classpath():
    """The library class path, and the classes of a build that compiled (INBUILD_CLASSES), so that Java
    files using Kotlin classes of the build are judged against them."""
    extra = os.environ.get("INBUILD_CLASSES")
    return classpath() + (os.pathsep + extra if extra else "")


def javac_pass(base):
    files = [os.path.join(d, f) for d, _, fs in os.walk(base) for f in fs if f.endswith(".java")]
    listing = os.path.join(build.TARGET, "javac-files.txt")
    open(listing, "w").write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-proc:none", "-XDshould-stop.ifError=FLOW", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                        "-d", os.path.join(build.TARGET, "javac-out"), "-cp", javac_classpath(), "@" + listing],
                       capture_output=True, text=True)
    open(os.path.join(REPORT, "javac.txt"), "w").write(r.stderr)
    errors = collections.defaultdict(list)
    for line in r.stderr.splitlines():
        m = re.match(r"(\S+\.java):(\d+): error: (.*)", line)
        if m:
            errors[origin(os.path.abspath(m.group(1)), base)].append(f"{m.group(2)}: {m.group(3)}")
    return errors


def report(title, errors):
    print(f"== {title}: {sum(map(len, errors.values()))} errors in {len(errors)} files")
    for f, msgs in sorted(errors.items(), key=lambda kv: (-len(kv[1]), kv[0])):
        print(f"{len(msgs):6d}  {f}")


WAITING = ("does not compile yet", "uses a file that does not compile yet")


def reasons():
    """out-of-build.txt's reason for each listed path."""
    return {l.split("\t")[0]: l.split("\t", 1)[1].strip() for l in open("out-of-build.txt")
            if "\t" in l and not l.startswith("#")}


def write_list(listed, why):
    lines = [l for l in open("out-of-build.txt") if l.startswith("#")] if os.path.exists("out-of-build.txt") else []
    old = reasons() if os.path.exists("out-of-build.txt") else {}
    with open("out-of-build.txt", "w") as f:
        f.writelines(lines)
        for p in sorted(p for p in listed if os.path.exists(p)):
            f.write(f"{p}\t{old.get(p) or why.get(p, 'does not compile yet')}\n")


def in_build_compiles(listed, why, label):
    """Compiles the build with `listed` left out; moves files that fail into `listed` until it compiles."""
    for i in range(30):
        write_list(listed, why)
        build.stage(build.STAGED)
        build.resources(build.STAGED)
        errors, rc = kotlin_pass(build.STAGED, f"{label}-{i}")
        if rc == 0:
            return listed
        if not errors:
            sys.exit("errors: the build fails for a reason that names no source file; see target/errors")
        print(f"{label} round {i}: {len(errors)} more files out")
        listed |= set(errors)
        for f in errors:
            why.setdefault(f, "uses a file that does not compile yet")
    sys.exit("errors: no fixed point after 30 rounds")


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else ""
    if mode == "--settle":
        build.android_libs.main()
        in_build_compiles(build.out_of_build(), {}, "settle")
        return
    build.android_libs.main()
    build.stage(ALL, everything=True)
    kept_out = {p for p, why in reasons().items() if why not in WAITING}
    for p in kept_out:  # files out for good would keep javac from ever running in this build
        for root in build.SOURCE_ROOTS:
            if p.startswith(root + os.sep) and os.path.exists(os.path.join(ALL, os.path.relpath(p, root))):
                os.remove(os.path.join(ALL, os.path.relpath(p, root)))
    build.resources(ALL)
    kt, rc = kotlin_pass(ALL, "kotlinc")
    report("kotlinc (and javac, once Kotlin compiles) over every file", kt)
    # Once Kotlin compiles, javac has judged the Java files against the Kotlin classes in that build.
    jv = javac_pass(ALL) if rc != 0 else {}
    report("javac over the Java files alone", jv)
    listed = build.out_of_build()
    clean = sorted(f for f in listed - kept_out if f not in kt and f not in jv)
    print(f"== listed files with no error of their own ({len(clean)}):")
    for f in clean:
        print("        " + f)
    if mode == "--list":
        bad = set(kt) | set(jv)
        why = {f: "does not compile yet" for f in bad}
        in_build_compiles(bad, why, "list")
    elif mode == "--promote":
        in_build_compiles(listed - set(clean), {}, "promote")
        print(f"== out-of-build.txt now lists {len(build.out_of_build())} files")


if __name__ == "__main__":
    main()

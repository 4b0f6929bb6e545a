#!/usr/bin/env python3
"""Fetches the Android libraries named in android-libraries.txt and turns them into what the
compiler, aapt and Robolectric read.

Maven cannot resolve AARs as their POMs name them (an AAR's dependencies carry no <type>aar</type>),
so this walks the POMs itself (Maven only downloads them), takes the highest version of each
library named anywhere in the closure, fetches each artifact with its own packaging and unpacks it:
  target/android-libs/android-libs.jar   every library's classes, one jar (the pom's system dependency)
  target/android-libs/res/<n>/           each AAR's resources, rewritten where Debian's aapt refuses them
  target/android-libs/packages.txt       the package of each AAR with an R (aapt --extra-packages)
Run from the project's root. Does nothing when the output is newer than android-libraries.txt.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOTS = "android-libraries.txt"
OUT = "target/android-libs"
M2 = os.path.expanduser("~/.m2/repository")


def roots():
    return [l.split("#")[0].strip() for l in open(ROOTS) if l.split("#")[0].strip()]


def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            rank = {"alpha": 0, "beta": 0, "rc": 0, "dev": 0}.get(re.sub(r"\d+", "", p.lower()), 1)
            key.append((rank, int(re.sub(r"\D", "", p) or 0), p))
    return key + [(1, 0, "")]


def mvn(work, text, *goal):
    os.makedirs(work, exist_ok=True)
    with open(os.path.join(work, "pom.xml"), "w") as f:
        f.write(text)
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(work, "pom.xml"), *goal],
                       capture_output=True, text=True)
    if r.returncode:
        sys.exit("android_libs: mvn failed\n" + r.stdout[-4000:] + r.stderr[-2000:])


def fetch_poms(coords):
    """Downloads the POM files of coords (g, a, v) into ~/.m2; returns those that do not exist."""
    missing = set()
    todo = [c for c in coords if not os.path.exists(pom_path(*c))]
    while todo:
        items = "".join(f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                        f"<type>pom</type></artifactItem>" for g, a, v in todo)
        text = copy_pom(items, "${project.build.directory}/poms")
        work = os.path.join(OUT, "poms")
        os.makedirs(work, exist_ok=True)
        with open(os.path.join(work, "pom.xml"), "w") as f:
            f.write(text)
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(work, "pom.xml"), "dependency:copy"],
                           capture_output=True, text=True)
        if r.returncode == 0:
            break
        gone = set(re.findall(r"([\w.\-]+):([\w.\-]+):pom:([\w.\-+]+)", r.stdout)) & set(todo)
        if not gone:
            sys.exit("android_libs: mvn failed\n" + r.stdout[-4000:])
        missing.update(gone)
        todo = [c for c in todo if c not in missing and not os.path.exists(pom_path(*c))]
    return missing


def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")


class Pom:
    def __init__(self, g, a, v, walker):
        text = open(pom_path(g, a, v), encoding="utf-8", errors="replace").read()
        text = re.sub(r'\s(xmlns(:\w+)?|\w+:schemaLocation)="[^"]*"', "", text)
        root = ET.fromstring(text.encode())
        self.packaging = (root.findtext("packaging") or "jar").strip()
        parent = root.find("parent")
        self.props, self.managed = {}, {}
        if parent is not None:
            pc = tuple((parent.findtext(k) or "").strip() for k in ("groupId", "artifactId", "version"))
            pp = walker.pom(*pc)
            if pp:
                self.props.update(pp.props)
                self.managed.update(pp.managed)
        self.props.update({"project.groupId": g, "project.version": v, "pom.version": v, "version": v,
                           "project.artifactId": a, "groupId": g})
        if parent is not None:
            self.props["project.parent.version"] = (parent.findtext("version") or "").strip()
        for p in root.find("properties") or []:
            self.props[p.tag] = (p.text or "").strip()
        for d in root.findall("dependencyManagement/dependencies/dependency"):
            dg, da, dv = (self.sub(d.findtext(k) or "") for k in ("groupId", "artifactId", "version"))
            if d.findtext("scope") == "import":
                bom = walker.pom(dg, da, dv)
                if bom:
                    for k, val in bom.managed.items():
                        self.managed.setdefault(k, val)
            else:
                self.managed[(dg, da)] = dv
        self.deps = []
        for d in root.findall("dependencies/dependency"):
            dg, da, dv = (self.sub(d.findtext(k) or "") for k in ("groupId", "artifactId", "version"))
            scope = (d.findtext("scope") or "compile").strip()
            if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
                continue
            dv = dv or self.managed.get((dg, da), "")
            dv = re.sub(r"^[\[(]([^,\])]*).*$", r"\1", dv) or re.sub(r"^[\[(],([^\])]*).*$", r"\1", dv)
            if dv and dv != "unspecified":
                self.deps.append((dg, da, dv))

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s.strip()


class Walker:
    def __init__(self):
        self.poms, self.missing = {}, set()

    def pom(self, g, a, v):
        c = (g, a, v)
        if c in self.missing:
            return None
        if c not in self.poms:
            if not os.path.exists(pom_path(*c)):
                self.missing |= fetch_poms([c])
                if c in self.missing:
                    return None
            self.poms[c] = Pom(g, a, v, self)
        return self.poms[c]


def closure():
    """Highest version of each group:artifact named anywhere in the closure of the roots."""
    walker, seen, best = Walker(), set(), {}
    level = [tuple(c.split(":")) for c in roots()]
    while level:
        walker.missing |= fetch_poms([c for c in level if c not in walker.poms])
        nxt = []
        for c in level:
            if c in seen:
                continue
            seen.add(c)
            p = walker.pom(*c)
            if p is None:  # an older version that the registry no longer serves; a newer one is taken
                continue
            g, a, v = c
            if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
                best[(g, a)] = v
            nxt.extend(d for d in p.deps if d not in seen)
        level = nxt
    return best


def packaging(g, a, v):
    try:
        text = open(pom_path(g, a, v), encoding="utf-8", errors="replace").read()
    except OSError:
        return "jar"
    m = re.search(r"<packaging>\s*([\w\-]+)\s*</packaging>", text)
    return m.group(1) if m else "jar"


def fetch(best):
    items = ""
    for (g, a), v in sorted(best.items()):
        p = packaging(g, a, v)
        if p != "pom":
            items += (f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                      f"<type>{'aar' if p == 'aar' else 'jar'}</type></artifactItem>")
    art = os.path.abspath(os.path.join(OUT, "artifacts"))
    shutil.rmtree(art, ignore_errors=True)
    mvn(os.path.join(OUT, "fetch"), copy_pom(items, art), "dependency:copy")
    return art


def copy_pom(items, out):
    return ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>local</groupId><artifactId>android-libs-fetch</artifactId><version>1</version><build><plugins>'
            '<plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId>'
            f'<version>3.6.1</version><configuration><outputDirectory>{out}</outputDirectory>'
            f'<artifactItems>{items}</artifactItems></configuration></plugin></plugins></build></project>')


# Rewrites of library resources that Debian's aapt refuses (see ../shared/GUIDE.md).
def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'<item type="id" name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<font name=([^>]*)>([^<]*)</font>", r'<item type="font" name=\1>\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\-\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
    return text


def fix_res(src, dst):
    macros = {}
    for d in os.listdir(src):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(src, d)):
                text = open(os.path.join(src, d, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', text))
    def expand(text):
        for _ in range(5):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text
    for d in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            if f.endswith(".xml"):
                text = expand(open(path, encoding="utf-8").read())
                if d.startswith("values"):
                    text = fix_values(text)
                text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                text = re.sub(r'"@id/', '"@+id/', text) if d.startswith("layout") else text
                open(os.path.join(dst, d, f), "w", encoding="utf-8").write(text)
            else:
                shutil.copy(path, os.path.join(dst, d, f))


def unpack(art):
    res_root = os.path.join(OUT, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    jars, packages = [], []
    for f in sorted(os.listdir(art)):
        path = os.path.join(art, f)
        if f.endswith(".jar"):
            jars.append(path)
            continue
        name = f[:-4]
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            inner = os.path.join(OUT, "classes", name)
            os.makedirs(inner, exist_ok=True)
            for n in names:
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    target = os.path.join(inner, n.replace("/", "_"))
                    open(target, "wb").write(z.read(n))
                    jars.append(target)
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if "R.txt" in names and z.read("R.txt").strip():
                packages.append(package)
            # The old support library's resources clash with AndroidX's, which replace them.
            if not name.startswith("support-") and any(n.startswith("res/") and not n.endswith("/") for n in names):
                tmp = os.path.join(OUT, "raw-res", name)
                shutil.rmtree(tmp, ignore_errors=True)
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        z.extract(n, tmp)
                fix_res(os.path.join(tmp, "res"), os.path.join(res_root, name))
    merged = os.path.join(OUT, "android-libs.jar")
    seen = set()
    with zipfile.ZipFile(merged + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        for j in jars:
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n in seen or n.endswith("/") or n == "module-info.class" or n.startswith("META-INF/versions/") \
                            or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", n) or n == "META-INF/MANIFEST.MF":
                        continue
                    seen.add(n)
                    out.writestr(n, z.read(n))
    os.replace(merged + ".tmp", merged)
    with open(os.path.join(OUT, "packages.txt"), "w") as f:
        f.write("\n".join(sorted(set(packages))) + "\n")
    with open(os.path.join(OUT, "libraries.txt"), "w") as f:
        f.write("\n".join(sorted(os.listdir(art))) + "\n")


def main():
    stamp = os.path.join(OUT, "android-libs.jar")
    if os.path.exists(stamp) and os.path.getmtime(stamp) > os.path.getmtime(ROOTS) \
            and os.path.getmtime(stamp) > os.path.getmtime(__file__):
        return
    os.makedirs(OUT, exist_ok=True)
    best = closure()
    art = fetch(best)
    unpack(art)
    print(f"android_libs: {len(os.listdir(art))} libraries in {stamp}")


if __name__ == "__main__":
    main()

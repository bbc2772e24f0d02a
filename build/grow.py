#!/usr/bin/env python3
"""Finds the files that compile: builds with Maven, moves every file with an error into build/not-in-build.txt,
and repeats until the build is green. Usage: build/grow.py [--all] [extra mvn args]
--all starts from every source file (else from the current list less nothing: only adds files)."""
import re, subprocess, sys, os
os.chdir(os.path.dirname(os.path.abspath(__file__)) + "/..")
LIST = "build/not-in-build.txt"
args = [a for a in sys.argv[1:] if a != "--all"]
header = "# Source files not yet in the build (paths under src/main/java); see README.md.\n"
def read():
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")]
def write(files):
    open(LIST, "w").write(header + "".join(f + "\n" for f in sorted(set(files))))
# the first commit's empty R$*.java classes stay out for good: aapt makes those R classes
left = {l for l in read() if "/R$" in l} if "--all" in sys.argv else set(read())
if "--all" in sys.argv:
    write(left)
def orphans(left):
    """In-build Java files whose superclass or interface sits in a listed file: kotlinc crashes on such a class
    instead of naming it, so they are put on the list first."""
    src = "src/main/java/"; found = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if not f.endswith(".java") or rel in left: continue
            text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
            pkg = re.search(r"^package\s+([\w.]+);", text, re.M)
            m = re.search(r"\bclass\s+\w+(?:<[^{]*?>)?\s+((?:extends|implements)[^{]*)\{", text)
            if not m: continue
            for name in re.findall(r"\b([A-Z]\w*)\b", m.group(1)):
                imp = re.search(r"^import\s+([\w.]+\." + name + r");", text, re.M)
                fq = imp.group(1) if imp else (pkg.group(1) + "." + name if pkg else name)
                cand = fq.replace(".", "/")
                if cand + ".java" in left or cand + ".kt" in left: found.add(rel)
    return found
pat = re.compile(r"build-src/(\S+?\.(?:java|kt))[:\[]")
for round in range(40):
    while True:
        more = orphans(left)
        if not more: break
        left |= more
        write(left)
        print(f"round {round}: {len(more)} files extend a listed class; {len(left)} left out", flush=True)
    p = subprocess.run(["mvn", "-o", "-q", "-B", "compile"] + args, capture_output=True, text=True)
    out = p.stdout + p.stderr
    os.makedirs("target", exist_ok=True)
    open(f"target/grow-round-{round}.log", "w").write(out)
    bad = {m.group(1) for m in pat.finditer(out) if "ERROR" in out}
    errs = {m for line in out.splitlines() if ("ERROR" in line or line.startswith("e: ")) for m in pat.findall(line)}
    if p.returncode == 0:
        print(f"round {round}: green; {len(left)} files left out"); break
    if not errs:
        print(out[-3000:]); sys.exit(1)
    left |= errs
    write(left)
    print(f"round {round}: {len(errs)} files with errors; {len(left)} left out", flush=True)

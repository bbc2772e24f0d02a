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
left = set() if "--all" in sys.argv else set(read())
if "--all" in sys.argv:
    write(left)
pat = re.compile(r"build-src/(\S+?\.(?:java|kt))[:\[]")
for round in range(40):
    p = subprocess.run(["mvn", "-o", "-q", "-B", "compile"] + args, capture_output=True, text=True)
    out = p.stdout + p.stderr
    bad = {m.group(1) for m in pat.finditer(out) if "ERROR" in out}
    errs = {m for line in out.splitlines() if ("ERROR" in line or line.startswith("e: ")) for m in pat.findall(line)}
    if p.returncode == 0:
        print(f"round {round}: green; {len(left)} files left out"); break
    if not errs:
        print(out[-3000:]); sys.exit(1)
    left |= errs
    write(left)
    print(f"round {round}: {len(errs)} files with errors; {len(left)} left out", flush=True)

#!/usr/bin/env bash
# Compiles EVERY source file of src/main/java (ignoring build/not-in-build.txt, except the R$*.java copies):
# kotlinc over all .kt with all .java visible, then javac over all .java with the Kotlin classes.
# Errors in one file don't hide another's. Writes OUT/errors.txt (per-file error counts) and the logs.
# Usage: build/check-all.sh OUT   (runs `mvn generate-sources` into OUT/target first, for R and the AAR classes)
set -uo pipefail
out=${1:?out dir}; mkdir -p "$out"; out=$(cd "$out" && pwd)
M=~/.m2/repository; base=$(cd "$(dirname "$0")/.." && pwd)
(cd $base && mvn -o -q -B generate-sources -DbuildDir=$out/target >/dev/null 2>&1)
(cd $base && mvn -o -q -B dependency:build-classpath -Dmdep.outputFile=$out/cp.txt -Dmdep.includeScope=compile -DbuildDir=$out/target >/dev/null 2>&1)
CP="$out/target/classes:$(tr ':' '\n' < $out/cp.txt | grep -v '\.aar$' | tr '\n' ':')"
rm -rf "$out/src" "$out/kout" "$out/jout"; mkdir -p "$out/src" "$out/kout" "$out/jout"
(cd $base/src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) ! -name 'R$*.java' | tar cf - -T -) | (cd "$out/src" && tar xf -)
[ -d $base/stubs/lib ] && cp -r $base/stubs/lib/. "$out/src/"
KC="$M/org/jetbrains/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$M/org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$M/org/jetbrains/kotlin/kotlin-reflect/2.1.21/kotlin-reflect-2.1.21.jar:$M/org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$M/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/org/jetbrains/annotations/13.0/annotations-13.0.jar:$M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.1/kotlinx-coroutines-core-jvm-1.8.1.jar"
PLUG="$M/org/jetbrains/kotlin/kotlin-serialization-compiler-plugin/2.1.21/kotlin-serialization-compiler-plugin-2.1.21.jar"
PARC="$out/target/kotlin-plugins/kotlin-parcelize-compiler.jar"
[ -f "$PARC" ] || PARC=$base/target/kotlin-plugins/kotlin-parcelize-compiler.jar
java -Xmx6g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xplugin="$PLUG" -Xplugin="$PARC" -cp "$CP" -d "$out/kout" "$out/src" "$out/target/generated-sources/r" > "$out/kotlinc.log" 2>&1
# kotlinc emits no class while any .kt fails: set the failing .kt files aside (as .kt.out) and compile the rest again,
# so javac sees the Kotlin classes that do compile; the failures stay counted from the first log.
cp "$out/kotlinc.log" "$out/kotlinc.all.log"
for i in 1 2 3 4 5 6; do
  bad=$(grep -oE "^[^ ]*src/[^:]+\.kt:[0-9]+:[0-9]+: error" "$out/kotlinc.log" | sed -E 's|:[0-9]+:[0-9]+: error||' | sort -u)
  [ -z "$bad" ] && break
  for f in $bad; do mv "$f" "$f.out"; done
  rm -rf "$out/kout"; mkdir -p "$out/kout"
  java -Xmx6g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
    -Xplugin="$PLUG" -Xplugin="$PARC" -cp "$CP" -d "$out/kout" "$out/src" "$out/target/generated-sources/r" > "$out/kotlinc.log" 2>&1
  cat "$out/kotlinc.log" >> "$out/kotlinc.all.log"
done
find "$out/src" "$out/target/generated-sources/r" -name '*.java' > "$out/jfiles.txt"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -d "$out/jout" \
  -cp "$out/kout:$CP" @"$out/jfiles.txt" > "$out/javac.log" 2>&1
{ grep -oE "^[^ ]*src/[^:]+\.kt:[0-9]+:[0-9]+: error" "$out/kotlinc.all.log" | sed -E "s|^.*$out/src/||; s|:[0-9]+:[0-9]+: error||";
  grep -oE "^[^ ]*src/[^:]+\.java:[0-9]+: error" "$out/javac.log" | sed -E "s|^.*$out/src/||; s|:[0-9]+: error||"; } \
  | sort | uniq -c | sort -rn > "$out/errors.txt"
echo "files with errors: $(wc -l < $out/errors.txt); errors: $(awk '{s+=$1} END {print s}' $out/errors.txt)"

#!/usr/bin/env bash
# Build step (generate-sources): the growing build's source copy, the AARs' classes, and R from Debian's aapt.
# Usage: prepare.sh BASEDIR TARGET FRAMEWORK_APK [LIST [RES]]
set -euo pipefail
base=$1; target=$2; framework=$3; list=${4:-$1/build/not-in-build.txt}; res=${5:-$1/src/main/res}

# 1. Sources: src/main/java less the files named in build/not-in-build.txt, plus the library stand-ins of stubs/lib.
rm -rf "$target/build-src"; mkdir -p "$target/build-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
grep -v '^\s*#' "$list" | sed '/^\s*$/d' | sed 's|^src/main/java/||' | sort -u > "$target/left-out.txt" || true
comm -23 "$target/all-sources.txt" "$target/left-out.txt" > "$target/in-build.txt"
(cd "$base/src/main/java" && tar cf - -T "$target/in-build.txt") | (cd "$target/build-src" && tar xf -)
if [ -d "$base/stubs/lib" ]; then cp -r "$base/stubs/lib/." "$target/build-src/"; fi

# 2. AARs: unzip each, put classes.jar and libs/*.jar into the class output folder of its scope.
explode() {
  local scope=$1 classes=$2 fresh=0
  if [ ! -d "$classes" ]; then fresh=1; fi
  mkdir -p "$target/aar/$scope" "$classes"
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    local name; name=$(basename "$f" .aar); local dir="$target/aar/$scope/$name"
    if [ $fresh -eq 1 ] || [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]; fi
      done
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
        find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e 's{(<declare-styleable.*?</declare-styleable>)}{my $s=$1; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $s}gse' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's|="@id/|="@+id/|g' {} +
      fi
    fi
  done
}
# The AARs' main classes are kept apart and copied afresh into target/classes on every build, so that no class
# compiled from a file that has since gone onto the list stays on the class path.
explode main "$target/aar-classes"
explode test "$target/test-classes"
rm -rf "$target/classes"; mkdir -p "$target/classes"; cp -r "$target/aar-classes/." "$target/classes/"

# 3. R: the app's res first, then each AAR's; an R class for every package the code imports it from.
sdirs=(-S "$res"); pkgs=()
for dir in "$target/aar/main"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then sdirs+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
pkgs+=($(grep -v '^\s*#' "$base/build/r-packages.txt" | sed '/^\s*$/d'))
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M "$base/src/main/AndroidManifest.xml" "${sdirs[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$target/resources.ap_" --output-text-symbols "$target"

# 4. Robolectric's test config.
mkdir -p "$target/generated-test-resources/com/android/tools"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=jp.co.weltalin.android.partnerofficial
CONF

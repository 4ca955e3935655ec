#!/usr/bin/env bash
# Build step (generate-sources): unpacks each AAR in target/aars (classes into target/classes, res/ for aapt),
# unpacks test-only AARs' classes into target/test-classes,
# then runs Debian's aapt over src/main/res and the AARs' res/ to make R for the manifest's package, every
# package whose R the code imports and every AAR's package, and copies R to R2 where Butterknife's R2 is imported.
# Usage: android-res.sh <framework-res.apk>   (run from the project's root)
set -euo pipefail
framework=$1
target=target
gen=$target/generated-sources/r
rm -rf "$gen" "$target/aar"
mkdir -p "$gen" "$target/classes" "$target/aar"

packages=()
resdirs=()
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
  done
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] && [ ! -e "$target/aars/$(basename "$aar")" ] || continue
  unzip -p "$aar" classes.jar > "$target/test-aar.jar" && unzip -qq -o "$target/test-aar.jar" -d "$target/test-classes"
done

# packages whose R or R2 the sources import
mapfile -t imported < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R2?;' src/main/java | sed -E 's/^import (.*)\.R2?;/\1/' | sort -u)
packages+=("${imported[@]}")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$extra" -F "$target/app.ap_"

# Butterknife's R2: a copy of R (same ids) in each package that imports it
for pkg in $(grep -rhoE '^import [a-zA-Z0-9_.]+\.R2;' src/main/java | sed -E 's/^import (.*)\.R2;/\1/' | sort -u); do
  r=$gen/${pkg//.//}/R.java
  sed 's/^public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"
done

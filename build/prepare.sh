#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes go into
#     target/classes (test-only AARs into target/test-classes), their resources are patched for aapt 1;
#  2. runs Debian's aapt on src/main/res, the AARs' res and the manifest: R.java for the app's package,
#     com.library.ad and each AAR's package, and target/resources.ap_ for Robolectric;
#  3. copies src/main/java, less the files listed in build/excluded.txt, into the folder both compilers
#     read, each file under its package's folder;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/aar/$name
  case $name in monitor-*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  if [ ! -f "$out/.unpacked" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$classes"
    for jar in "$out"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$classes"; done
    if [ -d "$out/res" ]; then
      # aapt 1 reads no resource folders for API 30 and above
      find "$out/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      find "$out/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;' {} +
    fi
    touch "$out/.unpacked"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
  if [ -f "$out/AndroidManifest.xml" ] && [ -d "$out/res" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
packages+=(com.library.ad)
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

src=$target/generated-sources/java
rm -rf "$src"; mkdir -p "$src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | { grep -vxF -f <(cat "$base/build/excluded.txt" ${EXCLUDED_EXTRA:-} | grep -v '^#' | sed '/^$/d'; echo '/nothing/') || true; } \
  | while IFS= read -r f; do
      # each file goes under the folder of its package: kotlinc finds Java sources only there
      pkg=$(sed -n 's/^[[:space:]]*package[[:space:]]\+\([A-Za-z0-9_.]*\).*/\1/p' "$base/src/main/java/$f" | head -n 1)
      mkdir -p "$src/${pkg//.//}" && cp "$base/src/main/java/$f" "$src/${pkg//.//}/"
    done

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS

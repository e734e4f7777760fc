#!/usr/bin/env bash
# Usage: android-resources.sh BASEDIR BUILD_DIR   (exec-maven-plugin, generate-sources)
# Unpacks the AARs Maven resolved (classes onto the class path), runs Debian's aapt over the app's res and
# the AARs' res (R for the app and each library package), and writes the file Robolectric reads.
set -euo pipefail
BASE=$1; OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
JAR=${JAR:-jar}
extract() { # archive destdir; unzip is much faster than one `jar` JVM per archive
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
unpack_all() { # list-file(colon-separated) unpack-root classes-dir
  local list=$1 root=$2 classes=$3 i=0 aar name dir
  mkdir -p "$root" "$classes"; : > "$root/.dirs"
  [ -s "$list" ] || return 0
  for aar in $(tr ':' ' ' < "$list"); do
    i=$((i + 1)); name=$(printf '%02d-%s' "$i" "$(basename "$aar" .aar)"); dir=$root/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"; extract "$aar" "$dir"; touch "$dir/.unpacked"
    fi
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$classes"; fi
    done
    echo "$dir" >> "$root/.dirs"
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack_all "$OUT/aars-main.txt" "$OUT/aar" "$OUT/classes"
unpack_all "$OUT/aars-test.txt" "$OUT/aar-test" "$OUT/test-classes"
mapfile -t MAIN_AARS < "$OUT/aar/.dirs"
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=()      # app res first: it wins
for dir in "${MAIN_AARS[@]}"; do                  # then AARs in Maven's resolution order
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
EXTRA_ARGS=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" -I "$FRAMEWORK_RES" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" "${EXTRA_ARGS[@]}"
# BuildConfig.java and Manifest.java are checked in under src/main/java: aapt writes neither here.
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
CFG=$OUT/generated-test-resources/robolectric/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOT
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOT

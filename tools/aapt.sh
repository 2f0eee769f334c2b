#!/usr/bin/env bash
# usage: aapt.sh MANIFEST APP_RES_DIR AAR_DIR R_OUT_DIR APK_OUT [ASSETS_DIR]
# Compiles the app's resources together with the res/ of every unpacked AAR under AAR_DIR (aapt v1,
# against Debian's API 29 framework-res.apk) into one resource apk (read by Robolectric through
# test_config.properties) and writes R.java for the app's package and for every library package
# (--extra-packages), all with the same ids.
set -euo pipefail
manifest=$1 app_res=$2 aar_dir=$3 r_out=$4 apk_out=$5 assets=${6:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "aapt.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }

# aapt v1 rejects aapt2's <id name="x"/> shorthand ("Found tag id where item is expected"), used by
# lifecycle 2.3.x and savedstate 1.1.x: rewrite it to <item type="id" name="x"/> in the unpacked copies.
find "$aar_dir" -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

res_args=(-S "$app_res")   # first -S wins; libraries are overlays (--auto-add-overlay)
pkgs=()
for lib in "$aar_dir"/*/; do
  lib=${lib%/}
  [ -d "$lib/res" ] || continue
  res_args+=(-S "$lib/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

assets_args=()
[ -n "$assets" ] && [ -d "$assets" ] && assets_args=(-A "$assets")

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi

rm -rf "$r_out"
mkdir -p "$r_out" "$(dirname "$apk_out")"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res_args[@]}" "${assets_args[@]}" "${extra[@]}" \
  -J "$r_out" -F "$apk_out"

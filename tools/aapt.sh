#!/bin/sh
# Runs aapt for the build: the app's res and assets, then the res of every AAR in target/aar (the app's
# resources take precedence), writing the R classes of the app, of the packages named in $3 and of each
# AAR, and the resource apk that Robolectric loads.
#   tools/aapt.sh TARGET_DIR FRAMEWORK_RES_APK EXTRA_PACKAGES
set -e
target=$1 framework=$2 packages=$3
rm -rf "$target/aar-res"
res=""
for aar in "$target"/aar/*.aar; do
  d="$target/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar" AndroidManifest.xml res 2>/dev/null || true)
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
mkdir -p "$target/generated-sources/r"
exec aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I "$framework" --extra-packages "$packages" -F "$target/resources.ap_"

#!/bin/bash
# Compiles the app's res (first) and every library's fixed res with Debian's aapt into R.java files
# for cn.evdelin.phone, cn.evdelin.main and each AAR package, and a resource apk for Robolectric;
# then writes com/android/tools/test_config.properties, which is how Robolectric finds them.
# Usage: aapt.sh <module target dir> <android-libs target dir> <AndroidManifest.xml> <res dir>
set -euo pipefail
target="$1"; libs="$2"; manifest="$3"; res="$4"
overlays=()
for d in "$libs"/aars/*/res; do
    if [ -n "$(ls -A "$d")" ]; then
        overlays+=(-S "$d")
    fi
done
mkdir -p "$target/src-main" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M "$manifest" -S "$res" "${overlays[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/src-main" -F "$target/resources.ap_" \
    --extra-packages "$(paste -sd: "$libs/packages.txt"):cn.evdelin.main"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=cn.evdelin.main
PROPS

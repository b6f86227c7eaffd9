#!/bin/bash
# Build step run by Maven (generate-sources) after the AARs are copied into <build dir>/aars:
# unpacks them, puts each AAR's classes on the class path, links the app's and the libraries' resources with
# Debian's aapt (R classes for the app and every library package), and tells Robolectric where the
# linked resources are.
set -euo pipefail
BUILD="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
AARS="$BUILD/aars"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$BUILD/classes" "$BUILD/generated-sources/r"
res_args=(-S "$ROOT/src/main/res")
packages=()
for file in "$AARS"/*.aar; do
    rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done
for aar in "$AARS"/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$BUILD/classes"
    for jar in "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$BUILD/classes"
    done
    if [ -d "$aar/res" ]; then
        # aapt reads <id name="x"/> only in its item form.
        find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$aar/res")
    fi
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$BUILD/generated-sources/r" -F "$BUILD/resources.ap_"

mkdir -p "$BUILD/classes/com/android/tools"
cat > "$BUILD/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$BUILD/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.draviria.deliverymanapplication
EOF

#!/usr/bin/env bash
# The Android build step that Maven lacks: unpacks the AARs that maven-dependency-plugin copied
# (target/aars/<scope>) onto the class paths, then has Debian's aapt make R for the app and for
# each library package from src/main/res, the AARs' res and the manifest, and writes the resource
# file and test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/tmp" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_dirs=() packages=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$out" ; done
    [ "$scope" = test ] && continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -n 1)" ]; then
      # aapt2-only idioms that aapt 10 refuses, rewritten in the unpacked copy only.
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      res_dirs+=(-S "$dir/res")
    fi
    # androidx.cardview.R is the app's own source file (src/main/java/androidx/cardview/R.java).
    if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && { [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; }; then
      packages+=("$pkg")
    fi
  done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.dralarix.android
PROPS

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, links src/main/res with them through Debian's aapt (v1)
# and writes the libraries' R classes to target/generated-sources/r. The committed com.cyvario.skm.R stays.
set -eu
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    if [ -d "$dir/res" ]; then
      # Forms that only aapt2 accepts.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
        -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} +
      # Ids used as @id/x before any @+id/x: declare them all once.
      { echo '<resources>'
        { grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" || true; } | sort -u | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#'
        echo '</resources>'; } > "$dir/lib-ids.xml"
      mkdir -p "$dir/res/values"
      mv "$dir/lib-ids.xml" "$dir/res/values/lib-ids.xml"
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # Only packages whose classes use their own R need one.
    if [ -n "$pkg" ] && [ "$pkg" != androidx.lifecycle.runtime ] && [ -f "$dir/classes.jar" ] &&
       unzip -l "$dir/classes.jar" >/dev/null 2>&1 &&
       unzip -p "$dir/classes.jar" | grep -aq "${pkg//.//}/R\\$"; then
      packages+=("$pkg")
    fi
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
rm -f "$t/generated-sources/r/com/cyvario/skm/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.cyvario.skm
EOF

#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (maven's generate-sources phase runs this):
# unpacks the AndroidX AARs, puts their classes into target/classes, makes R.java for the app and
# each library, the resource package, and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target
rm -rf "$out/aar"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
libraries=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' > /dev/null
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # This aapt refuses <id name=...> in values; <item type="id"> says the same.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        libraries+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${libraries[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
    "$PWD/$out/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$out/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes into target/classes,
# then has Debian's aapt build R (the app's and each library package's, one id set) and
# target/resources.ap_ from src/main/res and the AARs' res.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r"
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    # aapt2-era forms that Debian's aapt reads otherwise: <id> tags, formats on android: attrs
    [ -f "$dir/res/values/values.xml" ] && sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
    # and ids that a layout names before it declares them
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
done
res_args=()
asset_args=()
packages=()
for aar in "$target"/aars/*/; do
  if [ ! -f "$target/classes/.${aar//\//_}" ]; then
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
    touch "$target/classes/.${aar//\//_}"
  fi
  # support-compat brings only the classes the time picker calls: its resources are AndroidX core's
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && [[ "$aar" != */support-compat-* ]]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
  # the AARs' assets too (e.g. the time picker's fonts/Roboto-Medium.ttf), as Android's build merges them
  [ -d "$aar/assets" ] && asset_args+=(-A "$aar/assets")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -A src/main/assets "${asset_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

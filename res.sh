#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs in target/aar, puts their classes in
# target/classes, and makes the resource APK and every R class with one aapt call.
set -e
cd target
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; python3 -m zipfile -e "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && python3 -m zipfile -e "$dir/classes.jar" classes
  if [ -d "$dir/res" ]; then
    # aapt 1 reads no aapt2 shorthand <id name="x"/>.
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf classes/META-INF
mkdir -p generated-sources/aapt
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt -F resources.ap_

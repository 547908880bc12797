#!/bin/bash
# 构建准备：解包 AAR（classes.jar 放上 class path），用 aapt 生成 R 和资源包，写 Robolectric 的 test_config.properties
set -e
T="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=(-S "$ROOT/src/main/res")
PKGS=library.cdpdata.com.cdplibrary
for kind in main test; do
  for a in "$T/aars/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && (cd "$d" && unzip -qo "$a")
      out="$T/classes"; [ $kind = test ] && out="$T/test-classes"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$out" && unzip -qo "$j" -x 'META-INF/*')
      done
    fi
    if [ $kind = main ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS="$PKGS:$p"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" "${RES[@]}" \
  $( [ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets" ) -I "$FW" -J "$T/generated-sources/r" \
  --custom-package com.cydania.cydania --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cydania.cydania
P

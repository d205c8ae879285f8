#!/bin/bash
# Unpacks the AAR dependencies (copied to target/aar at initialize) and makes R with aapt.
# Each AAR's classes.jar goes into target/classes; its res/ and package name feed aapt.
set -e
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r
ressrc=()
pkgs="com.darwin.telviewmobilecctv:unnamed:com.hikvision.hikconnect.reactnative"
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d $T/classes -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # androidx.core and coordinatorlayout define the support library's attributes again in
    # other formats; their R is still made, from the support library's resources.
    case "$name" in
      androidx.core.core-*|androidx.coordinatorlayout.*) ;;
      *) ressrc+=(-S "$dir/res") ;;
    esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${ressrc[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F $T/resources.ap_

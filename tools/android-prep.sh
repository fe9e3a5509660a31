#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs, puts their classes on the class paths,
# and runs aapt over src/main/res and the AARs' res to make R (target/generated-sources/r) and the resource
# package Robolectric reads (target/resources.ap_).
set -euo pipefail
base=$1; target=$2
fwres=/usr/share/android-framework-res/framework-res.apk
stamp=.done.$(md5sum < "$0" | cut -c1-8) # unpacked again when this script changes
unpack() { # $1 = folder of .aar files, $2 = class output folder
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$target/aar/$name
    if [ ! -f "$dir/$stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; }
        [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$2" || [ $? = 11 ]; }
      done
      touch "$dir/$stamp"
    fi
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res=(-S "$base/src/main/res"); pkgs=com.nortania:com.nortania.core:com.nortania.modules.businessbase:com.nortania.modules.businesscommon:com.nortania.modules.train
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" -I "$fwres" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"

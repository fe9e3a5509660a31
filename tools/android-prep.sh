#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs, puts their classes on the class paths,
# and runs aapt over src/main/res and the AARs' res to make R (target/generated-sources/r) and the resource
# package Robolectric reads (target/resources.ap_).
set -euo pipefail
base=$1; target=$2; jarjar=${3:-}
fwres=/usr/share/android-framework-res/framework-res.apk
stamp=.done.$(md5sum < "$0" | cut -c1-8) # unpacked again when this script changes
# uCrop 2.2.0 (the only one served) is built on the support library: its references move to the AndroidX classes, as
# Android's Jetifier does for such AARs.
jetify() {
  printf '%s\n' 'rule android.support.v7.app.** androidx.appcompat.app.@1' \
    'rule android.support.v7.widget.Toolbar androidx.appcompat.widget.Toolbar' \
    'rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat' \
    'rule android.support.v4.app.Fragment androidx.fragment.app.Fragment' \
    'rule android.support.annotation.** androidx.annotation.@1' > "$1.rules"
  java -cp "$jarjar" org.pantsbuild.jarjar.Main process "$1.rules" "$1" "$1.x" && mv "$1.x" "$1"
}
unpack() { # $1 = folder of .aar files, $2 = class output folder
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$target/aar/$name
    if [ ! -f "$dir/$stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      case $name in ucrop-*) jetify "$dir/classes.jar";; esac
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

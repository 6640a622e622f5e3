#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources), doing what the
# Android Gradle plugin would: unpacks the AARs onto the class path, compiles and links the resources
# with Debian's aapt2 into R and a resource table (every id of the first commit pinned through
# --stable-ids), generates the view bindings, and stages the sources that are in the build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
PKG=nl.teltenix.child
mkdir -p $T/aar $T/aapt $T/classes $T/test-classes/com/android/tools $T/generated-sources/r \
  $T/generated-sources/bindings

# AARs: classes on the class path, resources into aapt2, packages for R.
packages=()
overlays=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      $AAPT2 compile --dir "$dir/res" -o $T/aapt/$name.zip
    fi
    touch "$dir/.done"
  fi
  [ -f $T/aapt/$name.zip ] || continue
  overlays+=(-R $T/aapt/$name.zip)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

# The framework table aapt2 links against (API 33, see pom.xml).
if [ ! -f $T/aapt/framework.apk ]; then
  rm -rf $T/aapt/framework && mkdir -p $T/aapt/framework
  unzip -q -o $T/tools/android-all.jar AndroidManifest.xml resources.arsc -d $T/aapt/framework
  (cd $T/aapt/framework && zip -q -0 ../framework.apk AndroidManifest.xml resources.arsc)
fi

# Stable ids: the first commit's id tables, and the numeric ids the code uses (src/main/ids/*.txt).
{
  sed -n 's/^ *public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/'$PKG':id\/\1 = \2/p' \
    'src/main/ids/nl/teltenix/child/R$id.java'
  sed -n 's/^ *public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/'$PKG':drawable\/\1 = \2/p' \
    'src/main/ids/com/google/android/material/R$drawable.java'
  cat src/main/ids/*.txt 2>/dev/null || true
} > $T/aapt/stable-ids.txt

# The app's resources, linked last so that they override the libraries'.
rm -f $T/aapt/app.zip
[ -d src/main/res ] && $AAPT2 compile --dir src/main/res -o $T/aapt/app.zip
rm -rf $T/generated-sources/r/*
$AAPT2 link -I $T/aapt/framework.apk --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" $( [ -f $T/aapt/app.zip ] && echo "-R $T/aapt/app.zip" ) \
  --java $T/generated-sources/r --custom-package $PKG \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --stable-ids $T/aapt/stable-ids.txt \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) -o $T/resources.ap_

# Robolectric reads the app's binary resources through this file.
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF

# View bindings, one per layout, in the generated form.
rm -rf $T/generated-sources/bindings/*
python3 tools/bindings.py src/main/res/layout $T/generated-sources/bindings

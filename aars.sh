#!/usr/bin/env bash
# Unpacks the aars' classes into target/classes and runs aapt over the app's and the aars' resources:
# R for the app and for each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-x
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -qo "$j" -d $t/classes "*.class" || [ $? -eq 11 ]   # 11: a jar without classes
    done
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Robolectric's own aars (androidx.test) go on the test class path only
mkdir -p $t/test-classes
for aar in $t/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > $t/aar-test/classes.jar
    unzip -qo $t/aar-test/classes.jar -d $t/test-classes "*.class"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_

#!/usr/bin/env bash
# Called by pom.xml (generate-sources). Unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, and has Debian's aapt make R.java and target/resources.ap_, which
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
fw=$1
t=target
for kind in main test; do
    dest=$t/classes
    [ "$kind" = test ] && dest=$t/test-classes
    mkdir -p "$dest"
    for aar in "$t/aar/$kind"/*.aar; do
        d=$t/aar/unpacked/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
        done
        if [ -d "$d/res" ]; then
            # aapt v1 reads neither <id name=".."/>, a format on an android: attribute nor a
            # forward @id reference in a layout.
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done
done

pkgs=()
res=()
for d in "$t"/aar/unpacked/*; do
    case "$d" in */monitor-*|*/espresso-*) continue ;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done

if [ ! -f $t/resources.ap_ ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer $t/resources.ap_)" ]; then
    mkdir -p $t/generated-sources/r
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
        -S src/main/res "${res[@]}" -J $t/generated-sources/r --custom-package com.CalnoRen.Sender \
        --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
fi

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.CalnoRen.Sender
PROPS

# Called by pom.xml (generate-sources): unpacks the AARs that Maven copied to target/aars, puts
# their classes in target/classes, makes R (target/r) and the resources apk (target/res.apk) with
# Debian's aapt, and tells Robolectric where the app's manifest and resources are.
set -e
cd target
rm -rf aar r && mkdir -p aar r classes test-classes/com/android/tools
res=() paquets=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
        paquets+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk \
    --extra-packages "$(IFS=:; echo "${paquets[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.evtenix.bimmasr\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/res.apk" > test-classes/com/android/tools/test_config.properties

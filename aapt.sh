# Unpacks the AARs that Maven copied to target/aars (their classes go onto the classpath through
# target/classes) and runs aapt for R.java and the resource apk that Robolectric loads.
set -e
t=target; res="-S src/main/res -S stubs/res"; pkgs=""
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/tmp
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    res="$res -S $d/res"; pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages ${pkgs#:}
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=premium.photo.studio
P

# Turns src/main/res and the AARs' resources into R classes and a resource package with Debian's aapt,
# unpacks the AARs' classes into target/classes, and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P="com.base:com.unity3d.player:com.common.daoliang:com.obraren.antiaddictionsdk:com.obraren.sceneadsdk"
for a in $T/aar/*.aar; do d=${a%.aar}
  [ -d $d ] || (mkdir -p $d && cd $d && unzip -qo ../$(basename $a) && find . -path "*/values*/*.xml" -exec sed -i -e "s#<id name=\"\([^\"]*\)\" */>#<item type=\"id\" name=\"\1\"/>#g" -e "s#<attr format=\"[^\"]*\" name=\"android:#<attr name=\"android:#g" {} +)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qqo ../../$d/classes.jar -x 'META-INF/MANIFEST.MF' || true)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages $P -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.library
P

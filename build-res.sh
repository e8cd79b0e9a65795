#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res for aapt) and makes R
# and target/resources.ap_ with Debian's aapt.
set -e
cd target
rm -rf aar && mkdir -p aar classes test-classes generated-sources/r
unpack() { # aar, classes folder
  local d=aar/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
for f in test-aars/*.aar; do unpack "$f" test-classes; done
res=()
for f in aars/*.aar; do
  unpack "$f" classes
  d=aar/$(basename "$f" .aar)/res
  [ -d "$d" ] || continue
  # aapt v1 knows neither <id name=...> nor the framework attribute lStar (API 31)
  grep -rlE '<id name=|android:lStar' "$d" | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
  res+=(-S "$d")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_ \
  --extra-packages androidx.recyclerview:androidx.core:androidx.customview.poolingcontainer:com.blankj.utilcode

#!/usr/bin/env bash
# Puts the AAR dependencies (support library 28, RxAndroid, androidx.test monitor) on the class path by
# extracting their classes into target/classes (target/test-classes for androidx.test), then runs aapt over
# the app's resources and the AARs' to make R.java and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
AAR=$T/aar
X=$T/aar-x
GEN=$T/generated-sources/r
mkdir -p $X $GEN $T/classes $T/test-classes
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  if [ "$(id -u)" = 0 ]; then apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null; fi
fi
res_args=(-S src/main/res)
packages=()
for aar in $AAR/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  dest=$T/classes
  case "$name" in androidx.test.*) dest=$T/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  [ "$dest" = $T/classes ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_ \
  ${extra:+--extra-packages "$extra"}

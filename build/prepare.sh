#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks the classes of each AAR that copy-dependencies left in target/aar into target/classes
#     (test-only AARs into target/test-classes), keeping META-INF for Kotlin's top-level functions;
#  2. copies src/main/java to target/staged/java, less the pom's staging list;
#  3. copies each AAR's res to target/aar-res with the small text fixes aapt1 needs, then runs aapt
#     once: R classes for the app's and the libraries' packages, and target/resources.ap_ that
#     Robolectric loads.
# Usage: prepare.sh FRAMEWORK_RES_APK "STAGING_EXCLUDES (one path a line)"
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=$1
EXCLUDES=${2:-}
APP_PACKAGE=iot.everlong.bluesky
APP_R_PACKAGES=iot.everlong.tws:com.zallenex.android.common:com.zallenex.android.ai:com.zallenex.android.user:com.zallenex.android.user.api:com.zallenex.android.discussion:com.zallenex.android.health:com.zallenex.android.apk.updater:com.bravano.android.notify

# 1. the AARs' classes
mkdir -p $T/classes $T/test-classes $T/aar-x
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  [ -f "$x/.done" ] && [ "$x/.done" -nt "$aar" ] && continue
  rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
  dest=$T/classes
  case $name in androidx.test*) dest=$T/test-classes ;; esac
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  # The WeChat SDK's classes say version 51 but carry no stack maps, which the JVM's verifier
  # refuses; as version 50 they are verified the older way.
  case $name in com.tencent.mm.opensdk.*)
    unzip -Z1 "$x/classes.jar" '*.class' | while read -r c; do
      printf '\x00\x32' | dd of="$dest/$c" bs=1 seek=6 conv=notrunc status=none
    done ;;
  esac
  touch "$x/.done"
done

# 2. the staged sources
rm -rf $T/staged; mkdir -p $T/staged
cp -rp src/main/java $T/staged/java
while IFS= read -r p; do
  p=$(echo "$p" | xargs)
  [ -n "$p" ] && rm -rf "$T/staged/java/$p"
done <<< "$EXCLUDES"

# 3. resources
res_args=(); packages=()
rm -rf $T/aar-res; mkdir -p $T/aar-res
for x in $T/aar-x/*/; do
  name=$(basename "$x")
  case $name in com.android.support.*|androidx.test*) continue ;; esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    r=$T/aar-res/$name
    cp -r "$x/res" "$r"
    rm -rf "$r/values-v31" "$r/color-v31"
    find "$r" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr name="android:lStar"\s*/>|<attr format="float" name="android_lStar"/>|g' \
      -e 's|<attr format="[^"]*" name="android:translation\([XYZ]\)"|<attr name="android:translation\1"|g' \
      -e 's|<attr name="android:translation\([XYZ]\)" format="[^"]*"|<attr name="android:translation\1"|g' \
      -e 's|<dimen name="m3_fab_corner_size">\([^<]*\)</dimen>|<item type="dimen" format="fraction" name="m3_fab_corner_size">\1</item>|g' {} +
    case $name in com.google.android.material.*)
      find "$r" -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} + ;;
    esac
    res_args+=(-S "$r")
  fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}"):$APP_R_PACKAGES
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FW" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
echo "prepare: R for $APP_PACKAGE and ${#packages[@]} library packages"

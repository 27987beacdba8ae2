#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that Maven fetched into
# $1/aars, puts their classes on the classpath ($1/classes), packages the app's and the libraries'
# resources with Debian's aapt into $1/resources.ap_ (R for the library packages into
# $1/generated-sources/r; the app's R stays the committed R.java), and copies the sources and stubs/java, less the
# left-out list given as $2, to $1/java-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
shift
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "Debian's aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

if [ ! -f $T/aars/.unpacked ]; then
  for aar in $T/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    case "$d" in */refresh-*|*/library-1.3.1|*/adapters-1.3.1)
      java -cp "$(echo $T/tools/*.jar | tr ' ' :)" build/Jetify.java "$d/classes.jar" "$d/jetified.jar"
      mv "$d/jetified.jar" "$d/classes.jar";;
    esac
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ]; then
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    fi
  done
  touch $T/aars/.unpacked
fi

res_args=(-S src/main/res)
pkgs=()
for d in $T/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I "$FRAMEWORK" -F $T/resources.ap_ -J $T/generated-sources/r > $T/aapt.log 2>&1; then
  grep -v 'libpng warning' $T/aapt.log >&2; echo "aapt failed" >&2; exit 1
fi
rm -f $T/generated-sources/r/com/lansazo/business/R.java

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.lansazo.business
PROPS

rm -rf $T/java-src; mkdir -p $T/java-src
cp -r src/main/java/. stubs/java/. $T/java-src/
for p in ${1:-}; do rm -rf "$T/java-src/com/lansazo/business/$p"; done

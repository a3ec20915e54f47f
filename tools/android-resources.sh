#!/usr/bin/env bash
# Android resource step of the Maven build; exec-maven-plugin calls it in generate-sources as
#
#   bash tools/android-resources.sh BASEDIR BUILD_DIR
#
# Inputs
#   BASEDIR/src/main/AndroidManifest.xml, src/main/res/, src/main/assets/ (optional)
#   BUILD_DIR/android/aar-main.txt  ':'-separated AAR paths of scope compile+runtime  } written by
#   BUILD_DIR/android/aar-test.txt  ':'-separated AAR paths of scope test only        } dependency:build-classpath
# Outputs
#   BUILD_DIR/classes/          the classes of every main AAR (classes.jar, libs/*.jar), unpacked:
#                               javac and surefire both have this directory on their class path
#   BUILD_DIR/test-classes/     the same for the test-only AARs (androidx.test:monitor, ...)
#   BUILD_DIR/generated-sources/r/   R.java for the app package and for each other package that
#                               some code refers to (library classes, or app/test sources)
#   BUILD_DIR/android/resources.ap_  resources.arsc + res/ + assets/ + binary manifest
#   BUILD_DIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
#
# Environment: AAPT (default aapt), FRAMEWORK_RES (default Debian's framework-res.apk, API 29)
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
WORK=$OUT/android
LIBS=$WORK/libs
GEN=$OUT/generated-sources/r
TESTCFG=$OUT/generated-test-resources/robolectric/com/android/tools

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: needs Debian's aapt and framework-res.apk:" \
       "apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

rm -rf "$LIBS" "$GEN" "$TESTCFG" "$WORK/resources.ap_"
mkdir -p "$LIBS" "$GEN" "$TESTCFG" "$OUT/classes" "$OUT/test-classes"

manifest_package() {  # package="..." of a plain-text AndroidManifest.xml
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

aar_list() {  # ':'-separated list file -> one path a line, in Maven's resolution order
  if [ -f "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi   # the file has no final newline
}

unpack_aar() {  # AAR, class dir -> prints the dir it was unpacked to
  local dir jar
  dir=$LIBS/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  echo "$dir"
}

# aapt v1 rejects three forms that aapt2-era AARs use; rewrite them in the unpacked copy:
#  values: <id name="x"/>  (lifecycle 2.3, savedstate 1.1)        -> <item type="id" name="x"/>
#  values: <attr format="f" name="android:x"/> in a declare-styleable (constraintlayout 2.0)
#          -> <attr name="android:x"/>  (else: 'Attribute "android:x" has already been defined')
#  other xml: "@id/x" naming an id that only a later "@+id/x" creates (material 1.3+ time picker)
#          -> "@+id/x"  (else: 'No resource found that matches the given name')
normalize_res() {
  local f
  for f in "$1"/res/*/*.xml; do
    [ -f "$f" ] || continue
    case $f in
      */res/values*/*)
        sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
          "$f" ;;
      */res/raw*/*) ;;                                   # raw files are copied as they are
      *) sed -i -e 's#"@id/#"@+id/#g' "$f" ;;
    esac
  done
}

app_package=$(manifest_package "$MANIFEST")
res_args=()
if [ -d "$APP_RES" ]; then res_args+=(-S "$APP_RES"); fi   # the first -S wins over later ones
asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args+=(-A "$APP_ASSETS"); fi
lib_packages=()
while IFS= read -r aar; do
  dir=$(unpack_aar "$aar" "$OUT/classes")
  # the old support library (beside androidx for material-dialogs, ucrop, fabprogresscircle, glide 3)
  # defines the same attrs as androidx appcompat in other formats: its classes only, its R from the
  # androidx resources of the same names
  if [ -d "$dir/res" ] && [[ $aar != */com/android/support/* ]]; then
    normalize_res "$dir"
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ]; then lib_packages+=("$(manifest_package "$dir/AndroidManifest.xml")"); fi
done < <(aar_list "$WORK/aar-main.txt")

while IFS= read -r aar; do
  unpack_aar "$aar" "$OUT/test-classes" >/dev/null
done < <(aar_list "$WORK/aar-test.txt")

# Which R classes to generate: a library's, if some class refers to it (aapt writes each one
# with every resource of the merged table, ~2 MB of source, so skip the unused ones) ...
extra_packages=()
for pkg in "${lib_packages[@]}"; do
  if grep -rqaF "${pkg//.//}/R\$" "$OUT/classes"; then extra_packages+=("$pkg"); fi
done
# ... and any other X.R that the app or test sources name (import x.y.R; or x.y.R.id.z)
while IFS= read -r pkg; do
  extra_packages+=("$pkg")
done < <(find "$BASEDIR/src/main/java" "$BASEDIR/src/test/java" -name '*.java' -print0 2>/dev/null \
           | xargs -0 -r grep -hoE '\b[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\b' \
           | sed 's/\.R$//' | sort -u)
extra=$(printf '%s\n' "${extra_packages[@]}" | { grep -vxF -e '' -e android -e "$app_package" || true; } \
        | sort -u | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$WORK/resources.ap_"
{ set +x; } 2>/dev/null

# Robolectric's build-system API (read by org.robolectric.internal.DefaultManifestFactory)
cat > "$TESTCFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$WORK/resources.ap_
android_custom_package=$app_package
EOF

#!/usr/bin/env bash
# Called by Maven (maven-antrun-plugin, phase generate-sources) as:
#   android-prep.sh AAR_LIST_FILE BUILD_DIR CLASSES_DIR R_DIR MANIFEST RES_DIR FRAMEWORK_RES ANDROID_ALL_JAR
# AAR_LIST_FILE lists (one per line) every AAR file of the dependency graph. FRAMEWORK_RES is
# what aapt2 links against: Debian's framework-res.apk (API 29), or (-Plink-android-14) the
# android-all 14 jar. ANDROID_ALL_JAR (the one Robolectric runs) gives framework attr ids.
#  1. unpacks each AAR under BUILD_DIR/aars/<name>/ and merges its classes.jar and
#     libs/*.jar into CLASSES_DIR (target/classes), which is on every class path
#     (Kotlin, javac, Surefire); its res/ is made acceptable to Debian's aapt2 2.19 and
#     FRAMEWORK_RES (tools/aar-res.py fix) and compiled to BUILD_DIR/res-flat/<name>.flata;
#  2. links the libraries' and the app's resources into BUILD_DIR/resources.ap_ (read by
#     Robolectric through com/android/tools/test_config.properties in target/test-classes),
#     with the symbols in BUILD_DIR/R.txt;
#  3. writes R.java for the app package and for every library package (read from the
#     AAR's manifest) with the ids of the linked table (tools/aar-res.py rgen).
set -euo pipefail
list=$1 build=$2 classes=$3 rdir=$4 manifest=$5 res=$6 fwres=$7 androidall=$8
tools=$(cd "$(dirname "$0")" && pwd)
aars=$build/aars flat=$build/res-flat
stamp=$aars/.stamp
mkdir -p "$aars" "$classes" "$rdir"

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fwres" ] || { echo "$fwres missing: apt-get install android-framework-res" >&2; exit 1; }

if [ ! -f "$stamp" ] || [ "$list" -nt "$stamp" ] || [ "$classes" -nt "$stamp" -a ! -d "$classes/androidx" ] \
   || [ "$fwres" != "$(cat "$aars/.fw" 2>/dev/null)" ]; then
  rm -rf "$aars" "$flat"; mkdir -p "$aars" "$flat"
  echo "$fwres" > "$aars/.fw"
  # what the framework that aapt2 links against has: its API level and its attrs
  fwapi=$(aapt2 dump badging "$fwres" | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
  aapt2 dump resources "$fwres" | sed -n 's|^ *resource 0x01[0-9a-f]* attr/\([A-Za-z0-9_]*\).*|\1|p' > "$aars/.fw-attrs"
  : > "$aars/.dropped-attrs"
  while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    d=$aars/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'R.txt' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
    done
  done < "$list"
  resdirs=(); for r in "$aars"/*/res; do if [ -d "$r" ] && [ -n "$(ls -A "$r")" ]; then resdirs+=("$r"); fi; done
  python3 "$tools/aar-res.py" fix "$fwapi" "$aars/.fw-attrs" "$aars/.dropped-attrs" "${resdirs[@]}"
  for r in "${resdirs[@]}"; do
    aapt2 compile --dir "$r" -o "$flat/$(basename "$(dirname "$r")").flata"
  done
  touch "$stamp"
fi

# 2. link: libraries as overlays in AAR-list order, the app's res last (it wins)
aapt2 compile --dir "$res" -o "$build/app-res.flata"
overlays=()
while IFS= read -r aar; do
  f=$flat/$(basename "$aar" .aar).flata
  if [ -n "$aar" ] && [ -f "$f" ]; then overlays+=(-R "$f"); fi
done < "$list"
aapt2 link -o "$build/resources.ap_" -I "$fwres" --stable-ids "$tools/stable-ids.txt" --manifest "$manifest" --auto-add-overlay \
  "${overlays[@]}" -R "$build/app-res.flata" --output-text-symbols "$build/R.txt"

# 3. R classes with the linked ids
apppkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
rm -rf "$rdir"; mkdir -p "$rdir"
python3 "$tools/aar-res.py" rgen "$build/R.txt" "$aars" "$apppkg" "$rdir" "$androidall" "$aars/.dropped-attrs"

#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources). Needs Debian packages: aapt android-framework-res unzip
#   $1 basedir  $2 build dir (target)  $3 framework-res.apk  $4 extra own packages (a:b)
set -euo pipefail
BASE=$1; OUT=$2; FW=$3; EXTRA=${4:-}
AAR=$OUT/aar; CLASSES=$OUT/classes; RDIR=$OUT/generated-sources/r; AP=$OUT/android/resources.ap_

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$CLASSES" "$RDIR" "$(dirname "$AP")"
res_args=(-S "$BASE/src/main/res")
pkgs=$EXTRA
for a in "$AAR"/*.aar; do
  d=${a%.aar}
  if [ ! "$d" -nt "$a" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    # aapt v1 does not know the aapt2-only <id name=".."/> tag (e.g. lifecycle-runtime 2.3.x)
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g; s#<id (name="[^"]*")>[^<]*</id>#<item type="id" \1/>#g' {} +
  fi
  # 1) library classes onto the compile/test classpath (target/classes is on both)
  #    (keep META-INF/*.kotlin_module: kotlinc needs it to see top-level extensions like lifecycleScope)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
  # 2) library resources as overlays
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # 3) every library whose R.txt is non-empty needs an R class in its own package
  if [ -s "$d/R.txt" ] && grep -q . "$d/R.txt"; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FW" \
  -J "$RDIR" \
  -F "$AP" \
  --extra-packages "$pkgs"
echo "android-prepare: R for com.sports.scores.football.schedule.oakland.radiers + $pkgs"

#!/usr/bin/env bash
# aapt (v1, Debian) for this Maven build: the R class of the SDK's package, a library R class per AAR (test sources),
# resources.ap_ with the compiled manifest and assets, and com/android/tools/test_config.properties for Robolectric.
# usage: aapt.sh BASEDIR TARGET PACKAGE FRAMEWORK_APK
set -euo pipefail
base=$1 target=$2 pkg=$3 framework=$4
work=$target/aapt
rm -rf "$work" "$target/generated-sources/aapt" "$target/generated-test-sources/aapt"
mkdir -p "$work/res" "$work/assets" "$target/generated-sources/aapt" "$target/generated-test-sources/aapt" \
  "$target/robolectric" "$target/generated-test-resources/robolectric/com/android/tools"
sargs=()
libs=()
n=0
while IFS=$'\t' read -r group artifact scope dir; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    n=$((n + 1))
    cp -r "$dir/res" "$work/res/$n"
    # aapt v1 with the API 29 framework: no <id name=".."/> shorthand, no android:lStar
    grep -rl '<id name=' "$work/res/$n" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' || true
    grep -rl 'android:lStar' "$work/res/$n" | xargs -r sed -i '/android:lStar/d' || true
    sargs+=(-S "$work/res/$n")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$work/assets/"; fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    libpkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$libpkg" ] && libs+=("$libpkg:$dir/R.txt")
  fi
done < "$target/aars/index.tsv"
[ -d "$base/src/main/res" ] && sargs+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$work/assets/"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" -A "$work/assets" -I "$framework" \
  -J "$target/generated-sources/aapt" --output-text-symbols "$work" -F "$target/robolectric/resources.ap_"

# non-transitive library R classes: the symbols of each AAR's R.txt with the app-wide ids
declare -A seen
for entry in "${libs[@]}"; do
  libpkg=${entry%%:*} rtxt=${entry#*:}
  [ -n "${seen[$libpkg]:-}" ] && continue
  seen[$libpkg]=1
  out="$target/generated-test-sources/aapt/${libpkg//.//}"
  mkdir -p "$out"
  awk -v pkg="$libpkg" '
    FNR == NR { key = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[key] = v } else val[key] = $4; next }
    { key = $2 " " $3; types[$2] = 1
      if ($1 == "int[]") { v = (key in arr) ? arr[key] : substr($0, index($0, "{")); line[$2] = line[$2] "    public static final int[] " $3 " = " v ";\n" }
      else { v = (key in val) ? val[key] : $4; line[$2] = line[$2] "    public static final int " $3 " = " v ";\n" } }
    END { print "package " pkg ";\npublic final class R {"
          for (t in types) print "  public static final class " t " {\n" line[t] "  }"
          print "}" }' "$work/R.txt" "$rtxt" > "$out/R.java"
done

cat > "$target/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/robolectric/resources.ap_
android_custom_package=$pkg
PROPS

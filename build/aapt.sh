#!/usr/bin/env bash
# Run by Maven (generate-sources) from the repo root: unpacks the AARs that copy-dependencies put in target/aar,
# links app + AAR resources with aapt v1 into target/resources.ap_ and compiles every R class into target/classes.
set -euo pipefail
T=target X=target/aar-x R=target/generated-sources/r
rm -rf "$X" "$R"; mkdir -p "$X" "$R" "$T/classes"
res=(-S src/main/res) pkgs=()
for a in "$T"/aar/*.aar; do
  d="$X/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# aapt v1 lacks three forms that aapt2 takes: <id/> tags, formats on android: attrs, @id forward references.
find "$X" -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
  -e 's/<attr (name="android:[^"]*") format="[^"]*"/<attr \1/g' \
  -e 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package app -J "$R" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$R" -name R.java)

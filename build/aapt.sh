#!/usr/bin/env bash
# Builds the resources with Debian's aapt: the project's res/ with the res/ of each AAR, ids pinned to
# the numbers that com.app.resources gives (a public.xml written here), R classes for the manifest
# package, the packages the code imports R from and each AAR's package, the packed resources that
# Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
work=$out/aapt
gen=$out/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work/ids" "$gen" "$base/src/main/assets"

# ids that the code gives: compile the id classes and print their constants
src=$base/src/main/java
ids=(ResourceAttrs DrawableIds LayoutIds PreferencesIds XmlIds ResourceIds DimenIds QuantityIds ResourceBools IntegerIds
  ColorResources IdResources MenuIds)
javac -nowarn -d "$work/ids" "$base/build/ResourceIdDump.java" $(printf "$src/com/app/resources/%s.java " "${ids[@]}") \
  "$src"/com/dd/res/Default*Ids.java
java -cp "$work/ids" ResourceIdDump attr com.app.resources.ResourceAttrs drawable com.app.resources.DrawableIds \
  layout com.app.resources.LayoutIds xml com.app.resources.PreferencesIds raw com.app.resources.XmlIds \
  string com.app.resources.ResourceIds dimen com.app.resources.DimenIds plurals com.app.resources.QuantityIds \
  bool com.app.resources.ResourceBools integer com.app.resources.IntegerIds color com.app.resources.ColorResources \
  id com.app.resources.IdResources menu com.app.resources.MenuIds \
  color com.dd.res.DefaultColorIds dimen com.dd.res.DefaultDimenIds > "$work/ids.txt"

# the project's res/ first, then each AAR's res/ as an overlay; an R for each AAR's package
res_args=(-S "$work/res")
packages=(com.app.resources com.core com.core.app com.selvimex.core com.altetra.android.display)
for dir in "$out"/aars/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    lib_res=$work/lib/$(basename "$dir")
    mkdir -p "$lib_res" && cp -r "$dir/res/." "$lib_res"
    res_args+=(-S "$lib_res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
manifest=$base/src/main/AndroidManifest.xml

run_aapt() {
  aapt package -f -m -J "$1" -M "$manifest" "${res_args[@]}" --auto-add-overlay -I "$framework" \
    -A "$base/src/main/assets" --extra-packages "$extra" --output-text-symbols "$1" -F "$2"
}
# both fab libraries declare attr fab_size (the same enum), which aapt refuses twice: the second
# declaration refers to the first
sed -i 's#<attr format="enum" name="fab_size"><enum name="normal" value="0"/><enum name="mini" value="1"/></attr>#<attr name="fab_size"/>#' \
  "$work/lib/com.github.clans.fab/values/values.xml"
# a first run lists what exists, a second pins it
cp -r "$base/src/main/res" "$work/res"
mkdir -p "$work/first"
run_aapt "$work/first" "$work/first.ap_" > /dev/null
python3 "$base/build/public_xml.py" "$work/ids.txt" "$work/first/R.txt" "$work/res/values/public.xml" "$base/src/main/res"
run_aapt "$gen" "$out/resources.ap_" > /dev/null
rm -f "$gen/R.txt"

config=$out/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.selvimex.panorama
PROPS

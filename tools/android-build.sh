#!/usr/bin/env bash
# Android steps that Maven has no plugin for here: unpacks the AARs that maven-dependency-plugin copied to
# target/aars (classes into target/classes, test-only ones into target/test-classes), then runs Debian's aapt
# over src/main/res and the libraries' res/ to make the R classes and the resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY=" monitor espresso-idling-resource "
NO_RES=" support-compat support-core-ui support-core-utils support-fragment support-media-compat support-v4 "
mkdir -p $T/aar $T/res-libs $T/classes $T/test-classes $T/generated-sources/r
res_args=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar) base=${name%-*}
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    out=$T/classes; [[ "$TEST_ONLY" == *" $base "* ]] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$dir/res" ] && [[ "$NO_RES" != *" $base "* ]] && [[ "$TEST_ONLY" != *" $base "* ]]; then
      # aapt v1 reads older resource syntax only: rewrite the copy in three ways (see BUILD-NOTES)
      cp -r "$dir/res" "$T/res-libs/$name"
      find "$T/res-libs/$name" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
  fi
  if [ -d "$T/res-libs/$name" ]; then
    res_args+=(-S "$T/res-libs/$name")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # the first commit ships androidx.lifecycle.viewmodel.savedstate.R itself
    [ "$pkg" != androidx.lifecycle.viewmodel.savedstate ] && packages+=("$pkg")
  fi
done
app_res=(); [ -d src/main/res ] && app_res=(-S src/main/res)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
  "${assets[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evrafen.rainbow
EOF

#!/usr/bin/env bash
# Brings in the AAR closure of deps.txt, which Maven cannot resolve itself (the poms name AARs as
# jars): each AAR's jars merged into target/classes (test ones into target/test-classes), and one
# Debian aapt run that packages the app's res with every AAR's res and writes the libraries' R.
set -e
cd "$(dirname "$0")"
t=$PWD/target
[ -f "$t/prepared" ] && exit 0
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for scope in compile test plugin; do
  { echo "<project><modelVersion>4.0.0</modelVersion><groupId>deps</groupId><artifactId>$scope</artifactId><version>1</version><dependencies>"
    awk -F: -v s="$scope" '$5 == s || (s == "compile" && $5 == "provided") {
      ex = ($4 == "aar" || $1 ~ /^(androidx|com\.google\.(firebase|android))/ || $2 ~ /play-services/) ? "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>" : ""
      printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>%s</dependency>\n", $1, $2, $3, $4, ex }' deps.txt
    echo "</dependencies></project>"; } > "$t/$scope.xml"
  mvn -q -f "$t/$scope.xml" dependency:copy-dependencies -Dmdep.stripVersion=true -Dmdep.prependGroupId=true -DoutputDirectory="$t/libs/$scope"
  [ $scope = test ] && out=$t/test-classes || out=$t/classes
  [ $scope = plugin ] && continue
  for f in "$t/libs/$scope"/*; do
    case $f in
      *.jar) unzip -qo "$f" -d "$out" ;;
      *.aar) d=$t/aar/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
        if [ -d "$d/res" ]; then
          find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/"android:lStar"/d' {} +
          res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi ;;
    esac
  done
done
# A module-info would make javac read target/classes as a named module.
find "$t/classes" "$t/test-classes" -name module-info.class -delete
extra=$(printf '%s\n' "${pkgs[@]:1}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -J "$t/generated-sources/r" \
  --custom-package "${pkgs[0]}" --extra-packages "$extra"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zenratra.chefzayka\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
touch "$t/prepared"

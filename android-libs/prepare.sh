#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aar:
#  - classes.jar of each is merged into <target>/android-libs.jar (androidx.test ones, which only
#    Robolectric needs, into <target>/android-test-libs.jar);
#  - res/ of each (in <target>/aars/<name>/res) gets the three text fixes aapt 10 needs;
#  - the manifest package of each is listed in <target>/packages.txt (aapt --extra-packages).
set -euo pipefail
target="$1"
aar="$target/aar"
if [ -f "$target/android-libs.jar" ] && [ -z "$(find "$aar" -name '*.aar' -newer "$target/android-libs.jar")" ]; then
    exit 0
fi
rm -rf "$target/aars" "$target/classes-main" "$target/classes-test" "$target/packages.txt"
mkdir -p "$target/aars" "$target/classes-main" "$target/classes-test"
for f in "$aar"/*.aar; do
    name=$(basename "$f" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$f")
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/packages.txt"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
            -e 's/"@id\//"@+id\//g' \
            -e 's/<id name="([^"]*)" ?\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    case "$name" in
        monitor|espresso-idling-resource) dest="$target/classes-test" ;;
        *) dest="$target/classes-main" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        (cd "$dest" && jar xf "$dir/classes.jar")
    fi
done
sort -u -o "$target/packages.txt" "$target/packages.txt"
rm -f "$target"/classes-*/META-INF/MANIFEST.MF "$target"/classes-*/META-INF/*.SF "$target"/classes-*/META-INF/*.RSA
jar cf "$target/android-test-libs.jar" -C "$target/classes-test" .
jar cf "$target/android-libs.jar" -C "$target/classes-main" .

#!/bin/bash
# Called by the pom (antrun) at generate-sources: unpacks each AAR that Maven copied into its own
# folder, puts its classes on the main class path (target/classes) or the test one
# (target/test-aar-classes, which surefire adds), and makes R and resources.ap_ with aapt.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res=()
packages=()
for scope in main test; do
    [ -d "$target/aar/$scope" ] || continue
    while IFS= read -r aar; do
        dir=${aar%.aar}
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            [ "$scope" = main ] && out=classes || out=test-aar-classes
            unzip -qo "$dir/classes.jar" -d "$target/$out" -x 'META-INF/*'
        fi
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes into the class folders) and runs Debian's aapt,
# which makes R for the app and for each library package, and the resources apk Robolectric loads.
# Usage: aapt.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; fw=$2
cd "$(dirname "$0")/.."
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
main=$(tr ':' '\n' < "$out/aars-main.txt")
res_args=(); pkgs=""; n=0
unpack() {  # aar, class folder
    n=$((n + 1)); local d="$out/aar/$n"
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qqo "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; }; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
}
for a in $main; do unpack "$a" "$out/classes"; done
for a in $(tr ':' '\n' < "$out/aars-test.txt"); do
    case " $(echo $main) " in *" $a "*) ;; *) unpack "$a" "$out/test-classes" ;; esac
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res "${res_args[@]}" \
    "${assets[@]}" -J "$out/generated-sources/r" -F "$out/zalrario.ap_" --extra-packages "$pkgs"

#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its classes go into target/classes (Maven puts no
# AAR on a class path), its res/ and manifest stay in target/aar/<name>/ for aapt.
set -euo pipefail
aar_dir=$1
classes=$2
mkdir -p "$classes"
for aar in "$aar_dir"/*.aar; do
  name=$(basename "$aar" .aar)
  out="$aar_dir/$name"
  marker=$classes/.unpacked-$name
  [ -f "$marker" ] && [ "$marker" -nt "$aar" ] && [ -d "$out" ] && continue
  rm -rf "$out"
  python3 -m zipfile -e "$aar" "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$jar" ]; then python3 -m zipfile -e "$jar" "$classes"; fi
  done
  touch "$marker"
done

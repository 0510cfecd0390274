#!/bin/sh
# Called by Maven (generate-sources). The compiled main source root is target/generated-sources/main:
# src/main/java less the path prefixes listed in out-of-build.txt, plus the stand-ins in stubs/
# (less stubs/test: the stand-ins that drive Robolectric's shadows, a test source root in the pom).
set -eu
M=target/generated-sources/main
rm -rf $M; mkdir -p $M
find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort |
  awk 'NR == FNR { if ($0 !~ /^#/ && NF) out[++n] = $0; next }
    { for (i = 1; i <= n; i++) if (index($0, out[i]) == 1) next; print }' out-of-build.txt - |
  while read -r f; do mkdir -p "$M/$(dirname "${f#src/main/java/}")"; cp "$f" "$M/${f#src/main/java/}"; done
[ -d stubs ] && find stubs -path stubs/test -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print | while read -r f; do
  mkdir -p "$M/$(dirname "${f#stubs/}")"; cp "$f" "$M/${f#stubs/}"; done
exit 0

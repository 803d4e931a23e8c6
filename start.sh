#!/usr/bin/env bash
# The start: bash start.sh SCREEN [key=value ...] [--tap VIEW_ID]
# Starts the server stand-in, launches SCREEN (an Activity's simple or full name) in Robolectric with the
# given String extras, lets its requests finish, prints the texts it shows and saves target/screens/SCREEN.png.
set -euo pipefail
cd "$(dirname "$0")"
screen=${1:?screen name}; shift
extras=(); tap=""
while [ $# -gt 0 ]; do
    if [ "$1" = "--tap" ]; then tap=$2; shift 2; else extras+=("$1"); shift; fi
done
mvn -q -B test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.screen="$screen" -Dstart.extras="${extras[*]:-}" -Dstart.tap="$tap" \
    -DtrimStackTrace=false -Dsurefire.useFile=false

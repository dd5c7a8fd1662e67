#!/usr/bin/env bash
# Starts the stand-in server (stubs/server), then the app under Robolectric (AppLauncher):
# splash, its 2 s, then the main screen; saves target/app-start.png and prints the screen's texts.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
bash stubs/server/run.sh > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 120); do
    grep -q "listening" target/server.log && break
    sleep 1
done
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
echo "server log: target/server.log"

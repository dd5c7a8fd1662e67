#!/usr/bin/env bash
# Builds and starts the stand-in for the app's real server, which can't be had here.
# Usage: bash stubs/server/run.sh [PORT | --port PORT]   (default port 18090, bound to 127.0.0.1)
set -euo pipefail
cd "$(dirname "$0")"

port=18090
case "${1:-}" in
    "") ;;
    --port) port="${2:?--port needs a number}" ;;
    --port=*) port="${1#--port=}" ;;
    *) port="$1" ;;
esac
if ! [[ "$port" =~ ^[0-9]+$ ]] || (( port < 1 || port > 65535 )); then
    echo "run.sh: bad port: $port" >&2
    exit 2
fi

artifact=com.google.code.gson:gson:2.8.9
gson="${HOME}/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
if [[ ! -f "$gson" ]]; then
    # Not in the default local repository: let Maven fetch it into its local repository
    # (wherever that is configured) and copy it beside the build.
    mvn -q -B dependency:get -Dartifact="$artifact"
    mvn -q -B dependency:copy -Dartifact="$artifact" -DoutputDirectory=target/lib
    gson=target/lib/gson-2.8.9.jar
fi

rm -rf target/classes
mkdir -p target/classes
javac --release 17 -encoding UTF-8 -cp "$gson" -d target/classes src/*.java
exec java -Djava.awt.headless=true -Dfile.encoding=UTF-8 -cp "target/classes:$gson" StubServer "$port"

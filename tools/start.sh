#!/usr/bin/env bash
# Starts the Codeforces API stand-in (stubs/) on a free local port and launches MainActivity under
# Robolectric against it; the screen is saved as target/start-screen.png and its texts are printed.
set -euo pipefail
cd "$(dirname "$0")/.."
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
mkdir -p target
java stubs/CodeforcesApi.java "$port" > target/stub.log 2>&1 &
stub=$!
trap 'kill $stub' EXIT
until grep -q listening target/stub.log; do sleep 0.2; done
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dcompetrace.api.url="http://127.0.0.1:$port/api/" | grep -v '^\[' || true

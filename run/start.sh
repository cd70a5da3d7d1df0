#!/usr/bin/env bash
# Starts the app as a person would, hosted by Robolectric (run/java/run/StartApp.java), with the
# management-server stand-in (stubs/server) as the run's HTTP proxy. Reads remote keys and commands
# from stdin: up down left right ok back menu 0-9, "text ...", boot, "usb PATH", usb, quit.
# Screens go to target/screens/NNN.png; the TV's storage is target/tv-storage.
# Usage: bash run/start.sh [ActivityName] [ServiceName ...] [key=value ...]
#   (default: the manifest's launcher activity; a value with commas is a string list)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile </dev/null
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null
cp="target/test-classes:target/classes:$(cat target/classpath.txt)"
mkdir -p target/run-classes
javac -nowarn -encoding UTF-8 -d target/run-classes -cp "$cp" run/java/run/StartApp.java

if (echo >/dev/tcp/127.0.0.1/18080) 2>/dev/null; then echo "port 18080 is taken: stop what holds it first" >&2; exit 1; fi
java -Dstubs.server.phones=target/stand-in-phones.txt -cp "$cp" stubs.server.StandInServer 18080 stubs/server </dev/null &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do (echo >/dev/tcp/127.0.0.1/18080) 2>/dev/null && break; sleep 0.2; done

rm -rf target/screens
java -Drobolectric.usePreinstrumentedJars=false -Xmx3g -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 -Djdk.net.hosts.file=/etc/hosts \
  -Drun.args="$(printf '%s\n' "$@")" -cp "target/run-classes:$cp" org.junit.runner.JUnitCore run.StartApp

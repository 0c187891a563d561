#!/usr/bin/env bash
# Starts the forecast stand-in (stubs/forecast) on a local port, then the app under Robolectric,
# pointed at it; prints what the weather screen shows and stops the stand-in.
set -u
cd "$(dirname "$0")"
port=${PORT:-8765}
java stubs/forecast/ForecastServer.java "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 100); do
    (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -B -q test -Dtest=StartApp -Dforecast.api="http://127.0.0.1:$port/forecast/KEY/"

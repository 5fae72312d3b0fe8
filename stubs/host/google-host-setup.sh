#!/usr/bin/env bash
# Build step for the replacement Google feeds server (GoogleFeedsServer): makes, once per build
# folder, its key store (server.p12), a trust store holding its certificate (trust.p12) and a hosts
# file that points docs.google.com and spreadsheets.google.com at a loopback address of its own,
# so that test runs of several checkouts on one machine don't meet. Surefire's argLine names both.
set -e
mkdir -p "$1" && cd "$1"
test -f hosts && exit 0
rm -f server.p12 server.cer trust.p12
keytool -genkeypair -alias google -keyalg RSA -validity 3650 -dname CN=docs.google.com \
  -ext SAN=dns:docs.google.com,dns:spreadsheets.google.com -keystore server.p12 -storepass changeit
keytool -exportcert -alias google -keystore server.p12 -storepass changeit -file server.cer
keytool -importcert -noprompt -alias google -file server.cer -keystore trust.p12 -storepass changeit
printf '127.0.0.1 localhost\n127.%d.%d.%d docs.google.com spreadsheets.google.com\n' \
  $((RANDOM % 254 + 1)) $((RANDOM % 254 + 1)) $((RANDOM % 254 + 1)) > hosts

#!/usr/bin/env bash
# Run by Maven in generate-resources: makes the key of the server stand-in (stubs/shopserver, which
# replaces the shop's backend) in target/server.p12, with a subjectAltName entry for every host name
# in stubs/hosts, and a trust store target/truststore.p12 that trusts it. Does nothing when both exist.
set -euo pipefail
target=$1
keytool=$2
root=$(cd "$(dirname "$0")/.." && pwd)
pass=shopserver

[ -f "$target/server.p12" ] && [ -f "$target/truststore.p12" ] && exit 0
mkdir -p "$target"
rm -f "$target/server.p12" "$target/server.crt" "$target/truststore.p12"
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$root/stubs/hosts")
"$keytool" -genkeypair -keystore "$target/server.p12" -storetype PKCS12 -storepass $pass -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=service.example -ext "SAN=$san"
"$keytool" -exportcert -rfc -keystore "$target/server.p12" -storetype PKCS12 -storepass $pass -alias server \
    -file "$target/server.crt"
"$keytool" -importcert -noprompt -keystore "$target/truststore.p12" -storetype PKCS12 -storepass $pass \
    -alias server -file "$target/server.crt"

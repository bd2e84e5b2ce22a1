#!/usr/bin/env bash
# Makes what the backend stand-in (stubs/server) and its clients need, in target/server:
#   keystore.jks   the stand-in's self-signed certificate (RSA 2048, alias server, password changeit),
#                  with the app's backend hosts as SAN dns names
#   truststore.jks that certificate alone, for -Djavax.net.ssl.trustStore
#   hosts          the hosts mapped to the stand-in's loopback address ($1, default 127.0.0.1),
#                  for -Djdk.net.hosts.file
# Idempotent: an existing certificate is kept, the hosts file is rewritten.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/server
hosts=(api.example api.service.example api.courier.example opencourierapi.example localhost)
mkdir -p "$dir"
# keytool's output (the JKS format warning) is shown only when it fails
quiet() { local out; out=$("$@" 2>&1) || { printf '%s\n' "$out" >&2; return 1; }; }

if [ ! -s "$dir/keystore.jks" ] || [ ! -s "$dir/truststore.jks" ]; then
    rm -f "$dir/keystore.jks" "$dir/truststore.jks" "$dir/server.cer"
    san=$(printf 'dns:%s,' "${hosts[@]}")
    quiet keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=api.example" -ext "SAN=${san%,}" \
        -keystore "$dir/keystore.jks" -storetype JKS -storepass changeit -keypass changeit
    quiet keytool -exportcert -alias server -keystore "$dir/keystore.jks" -storepass changeit \
        -file "$dir/server.cer"
    quiet keytool -importcert -noprompt -alias server -file "$dir/server.cer" \
        -keystore "$dir/truststore.jks" -storetype JKS -storepass changeit
fi

# One "address name" pair a line, as /etc/hosts
printf "${1:-127.0.0.1} %s\n" "${hosts[@]}" > "$dir/hosts"

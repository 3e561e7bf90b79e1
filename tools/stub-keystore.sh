#!/bin/sh
# Makes the panel stand-in's certificate (CN=localhost) and the trust store the app's JVM is pointed at.
set -e
t="$1"
[ -f "$t/stub-truststore.p12" ] && exit 0
mkdir -p "$t"
keytool -genkeypair -alias panel -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$t/stub-keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias panel -keystore "$t/stub-keystore.p12" -storepass changeit -file "$t/stub.crt"
keytool -importcert -noprompt -alias panel -file "$t/stub.crt" -storetype PKCS12 -keystore "$t/stub-truststore.p12" -storepass changeit

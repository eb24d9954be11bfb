#!/bin/sh
# Stand-in certificate for the stand-in backend, Graph API and chat server (stubs/backend): the
# real hosts can't be reached here, so the test JVM maps them to 127.0.0.1 (stubs/hosts) and
# trusts this self-signed certificate instead. Makes backend.p12 (server key, used by stubs.backend.Backend) and
# truststore.p12 (its certificate only, for -Djavax.net.ssl.trustStore). Password: standin.
set -e
cd "$(dirname "$0")"
rm -f backend.p12 truststore.p12 stand-in.crt
keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=api.backend.example, O=Stand-in" \
  -ext "SAN=dns:api.backend.example,dns:graph.facebook.com,dns:graph-video.facebook.com,dns:chat.twilio.com,ip:127.0.0.1" \
  -storetype PKCS12 -keystore backend.p12 -storepass standin -keypass standin
keytool -exportcert -noprompt -alias backend -keystore backend.p12 -storepass standin -rfc -file stand-in.crt
keytool -importcert -noprompt -alias backend -file stand-in.crt \
  -storetype PKCS12 -keystore truststore.p12 -storepass standin
rm -f stand-in.crt

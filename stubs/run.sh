#!/usr/bin/env bash
# Builds the library and runs a main class with the JVM settings that reach the stand-ins of stubs/
# (hosts file, trust store, node address):
#   stubs/run.sh stubs.StandIns                      starts every stand-in, until Ctrl-C
#   stubs/run.sh Example                             the README example, against running stand-ins
#   stubs/run.sh com.midalix.util.radar.ChartsUtil   ChartsUtil.main, against running stand-ins
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/stubs.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -Dstubs.keystore=target/stubs.p12 -Dradar.ws.url=ws://127.0.0.1:6006 -cp "target/classes:$(cat target/classpath.txt)" "$@"

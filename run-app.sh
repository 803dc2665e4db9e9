#!/bin/sh
# Starts the stand-in server and then the app under Robolectric, printing each screen it opens:
#   ./run-app.sh [view-id-to-click ...]      e.g. ./run-app.sh btn_btm_more
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath \
    -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
CP=target/test-classes:target/classes:target/aar/monitor/classes.jar:target/aar/espresso-idling-resource/classes.jar
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$CP:$(cat target/test.classpath)" \
    com.raldalin.xcaimi.RunApp "$@"

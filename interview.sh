#!/bin/bash
# Starts the interview host: Tomcat's own startup class (org.apache.catalina.startup.Catalina)
# on catalina.home interview/, which serves the partition-planning interview
# (http://127.0.0.1:8090/ic/CPIInterviewStateMachineServlet) and the EZ-Setup interview
# (http://127.0.0.1:8090/ic/InterviewStateMachineServlet). Builds the project first (skip with
# --no-build). "./interview.sh --no-build stop" stops a running host (shutdown port 8095).
set -e
cd "$(dirname "$0")"
ROOT=$(pwd)

if [ "$1" = "--no-build" ]; then
  shift
else
  mvn -B -q -DskipTests package org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=target/classpath.txt
fi

exec java $JAVA_OPTS \
  -Dcatalina.home="$ROOT/interview" \
  -Dcatalina.base="$ROOT/interview" \
  -cp "$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")" \
  org.apache.catalina.startup.Catalina "${@:-start}"

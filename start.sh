#!/bin/bash
# Starts the console: builds it (skip with --no-build), brings the working copy
# runtime/work up to date from runtime/ (files changed there by an earlier run
# are kept), then runs com.ibm.hwmca.fw.startup.UnifiedStartup in the
# foreground. The JVM's exit code is the console's: 100 restart, 101 console restart (both run it
# again, unbuilt), 102 shutdown, 103 power off (any code but 100 and 101 ends start.sh with it).
# The pre-logon page is http://127.0.0.1:8080/prelogon.html;
# trace files: runtime/work/console/manager.out and tomcat.out.
set -e
cd "$(dirname "$0")"
ROOT=$(pwd)

if [ "$1" != "--no-build" ]; then
  mvn -B -q -DskipTests package org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=target/classpath.txt
fi

WORK=$ROOT/runtime/work
mkdir -p "$WORK"
for d in console catalina www bin; do
  cp -ru "$ROOT/runtime/$d" "$WORK/"
done
# The pictures the panels name are served from /res/ (the root context is www): the resources.
ln -sfn "$ROOT/src/main/resources" "$WORK/www/res"
# The bridge stand-in keeps the console's VPD (Console Configuration's changes) in the console folder.
[ -f "$WORK/console/vpd.properties" ] || cp "$ROOT/stubs/native/bridge/vpd.properties" "$WORK/console/"
# Save Upgrade Data (ACMSaveData) takes the access control tables from /var/hsc/access/db: they are the
# console's access server's, in access/ (access/acmgr.cfg, ACM_DB_PATH).
mkdir -p /var/hsc/access && ln -sfn "$WORK/console/access" /var/hsc/access/db || true
# What the console left for the machine's shutdown (shutdownscripts/atShutdown: e.g. the file copies an
# internal code change queues for the reboot) runs once before the console starts again, as that shutdown would.
while :; do
if [ -f "$WORK/console/shutdownscripts/atShutdown" ]; then
  sh "$WORK/console/shutdownscripts/atShutdown" || true
  rm -f "$WORK/console/shutdownscripts/atShutdown"
fi

JAVA=$(readlink -f "$(command -v java)")
cd "$WORK/console"
# The console runs its scripts (runAsRoot, ...) by bare name from bin, the stand-in
# programs (xlaunch, x3270) from stubs/bin, and the
# native bridge program from target/native. Its shutdown path falls back to
# halt/reboot/poweroff, commands meant for the console appliance; on a
# development machine they stay out of the PATH.
rc=0
HMC_SANDBOX="$WORK/sandbox" \
PATH="$WORK/bin:$ROOT/target/native:$ROOT/stubs/bin:/usr/local/bin:/usr/bin:/bin" "$JAVA" \
  -Djava.library.path="$ROOT/target/native" \
  -DCONSOLE_PATH="$WORK/console/" \
  -Dcatalina.home="$WORK/catalina" \
  -DHMC_USING_HTML=true \
  -DSTART_BROWSER=false \
  -DPERFORM_INIT=NO \
  -DDEVELOPMENT_SYSTEM=YES \
  -Dcom.ibm.hwmca.fw.fcs.hscbin="$ROOT/stubs/bin" \
  -Dcom.ibm.hwmca.fw.rcs.supportserver=127.0.0.1 \
  -DACCESSMGR_CONFIG="$WORK/console/access/acmgr.cfg" \
  -Djava.security.properties="$WORK/console/java.security" \
  $JAVA_OPTS \
  -cp "$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")" \
  com.ibm.hwmca.fw.startup.UnifiedStartup cim=off || rc=$?
[ $rc = 100 ] || [ $rc = 101 ] || exit $rc
done

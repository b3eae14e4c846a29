# Stand-in for the remote connection control program rcsControl.pl (run by fw.rcs.RcsControl
# through runAsRoot): no modem, VPN or PPP is started; the daemon, the configuration it is given
# and the connection started are kept as files in $SANDBOX/rcs. Exit 0 means done.
RCS="$SANDBOX/rcs"
mkdir -p "$RCS"
case "$1" in
  --data)        echo "$2" > "$RCS/datadir"; [ -f "$2/rcs.cfg" ] && cp "$2/rcs.cfg" "$RCS/rcs.cfg"
                 echo running > "$RCS/daemon" ;;
  --checkdaemon) [ -f "$RCS/daemon" ] || exit 1 ;;
  --updateconfig) d=$(cat "$RCS/datadir" 2>/dev/null); [ -n "$d" ] && [ -f "$d/rcs.cfg" ] && cp "$d/rcs.cfg" "$RCS/rcs.cfg" ;;
  --start*)      echo "${1#--start}" > "$RCS/active" ;;
  --stop*)       rm -f "$RCS/active" ;;
  --runmodemanswer)  echo answering > "$RCS/modemanswer" ;;
  --stopmodemanswer) rm -f "$RCS/modemanswer" ;;
  --servicestatus) [ -f "$RCS/active" ] || exit 1 ;;
  --quit)        rm -f "$RCS/daemon" "$RCS/active" "$RCS/modemanswer" ;;
  *)             echo "rcsControl.pl stand-in: unknown option $1" >&2; exit 2 ;;
esac
exit 0

# Stand-in: --append|--delete chain interface protocol source mask port, on the sandbox chain file.
op=$1 chain=$2; shift 2
f="$SANDBOX/firewall/$chain"; mkdir -p "$SANDBOX/firewall"; touch "$f"
case "$op" in
  --append) echo "$*" >> "$f" ;;
  --delete) grep -vxF -- "$*" "$f" > "$f.new"; mv "$f.new" "$f" ;;
  *) exit 2 ;;
esac

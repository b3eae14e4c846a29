# Stand-in: empties the sandbox chain file $1.
[ -f "$SANDBOX/firewall/$1" ] && echo "# chain $1" > "$SANDBOX/firewall/$1"
exit 0

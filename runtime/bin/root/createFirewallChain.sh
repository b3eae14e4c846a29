# Stand-in: keeps the firewall chain $1 (interface $2) as a file in the sandbox.
mkdir -p "$SANDBOX/firewall" && echo "# chain $1 on $2" > "$SANDBOX/firewall/$1"

#!/usr/bin/env bash
# Builds the game and starts it in a MicroEmulator window with a 176x208 Series 60 screen, with
# the score-server stand-in on 127.0.0.1:8080, where TreasureIsland_N60.jad's Score-Server points.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
java stubs/score-server/ScoreServer.java 8080 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
java -cp "target/TreasureIsland_N60-1.0.jar:$(cat target/classpath.txt)" org.microemu.app.Main \
	--appclassloader system --resizableDevice 176 208 \
	--propertiesjad TreasureIsland_N60.jad TreasureIsland_N60

#!/usr/bin/env bash
# Builds the game and starts it in a MicroEmulator window with a 176x208 Series 60 screen.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
exec java -cp "target/TreasureIsland_N60-1.0.jar:$(cat target/classpath.txt)" org.microemu.app.Main \
	--appclassloader system --resizableDevice 176 208 \
	--propertiesjad TreasureIsland_N60.jad TreasureIsland_N60

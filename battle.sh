#!/usr/bin/env bash
# Builds the robot and runs a headless Robocode battle, printing Robocode's results table.
#   ./battle.sh [robots] [rounds]
# robots defaults to aaa.mega.Scalar* against sample.Walls, sample.SpinBot and sample.Fire; rounds
# to 3. With NO_BUILD=1 the build is skipped (the battle test runs it after Maven's own build).
set -euo pipefail
cd "$(dirname "$0")"
robots=${1:-aaa.mega.Scalar*,sample.Walls,sample.SpinBot,sample.Fire}
rounds=${2:-3}

# The build compiles the robot, unpacks the sample robots into target/robocode/robots and writes
# the engine's classpath, its jars only, to target/robocode/classpath.txt.
[ -n "${NO_BUILD:-}" ] || mvn -q -B -DskipTests package

classes=$PWD/target/classes
cd target/robocode
mkdir -p config battles
# aaa.mega.Scalar* is a development robot, loaded from the compiled classes.
echo "robocode.options.development.path=$classes" > config/robocode.properties
cat > battles/scalar.battle <<EOF
robocode.battleField.width=800
robocode.battleField.height=600
robocode.battle.numRounds=$rounds
robocode.battle.selectedRobots=$robots
EOF

# The engine's classpath holds jars only: a class folder on it gets the robot banned.
java --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED \
    --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.desktop/sun.awt=ALL-UNNAMED \
    --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.net=ALL-UNNAMED \
    -Djava.awt.headless=true -cp "$(cat classpath.txt)" \
    robocode.Robocode -battle battles/scalar.battle -nodisplay -results results.txt
cat results.txt

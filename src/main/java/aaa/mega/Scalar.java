/*
 * Assembles a robot from four registered components: an enemy registry keyed by the robot's name,
 * plus a gun, a controller and a target selector, where the gun and controller share that one
 * registry.
 */
package aaa.mega;

import app.robot.BattleRobot;
import app.robot.Controller;
import app.robot.RobotRegistry;
import app.robot.GunModule;
import app.robot.RobotBase;
import app.robot.RobotLog;
import app.robot.TargetSelector;

public final class Scalar extends RobotBase {

    

    @Override
    protected final void initComponents(BattleRobot robot) {
        RobotLog.out.printf("initComponent dev=%b", robot.isDevelopment());

        final RobotRegistry enemies;
        // The same registry instance is passed to the gun and controller, so both see identical
        // enemy data; the target selector gets none.
        register(enemies = new RobotRegistry(robot.getName()));
        final GunModule gun = new GunModule(enemies);
        final Controller controller = new Controller(enemies);
        final TargetSelector targets = new TargetSelector();
        register(gun);
        register(controller);
        register(targets);

    }

}

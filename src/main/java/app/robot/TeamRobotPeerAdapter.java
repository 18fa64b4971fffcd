/*
 * Adapts Robocode's ITeamRobotPeer to the BattleRobot interface by forwarding each call, and
 * reports every fired bullet to a FiredBulletListener. The peer field is package-visible and is
 * not set here; until it is set, every forwarding method throws IllegalStateException. This class
 * only reads the active and inRoutine flags: active is returned as is, and inRoutine only gates a
 * warning.
 */
package app.robot;

import robocode.Bullet;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

final class TeamRobotPeerAdapter implements BattleRobot {
    ITeamRobotPeer peer;
    boolean active = false;
    boolean inRoutine = false;
    /**
     * Optional; when it is null, fireBullet logs a warning but still fires.
     */
    FiredBulletListener firedListener = null;

    /**
     * Every setter and getter follows the same rule: forward when peer is set, otherwise throw.
     */
    @Override
    public final void setTurn(double turn) {
        if (this.peer != null) {
            this.peer.setTurnBody(turn);
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final void setGunTurn(double turn) {
        if (this.peer != null) {
            this.peer.setTurnGun(turn);
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final void setRadarTurn(double turn) {
        if (this.peer != null) {
            this.peer.setTurnRadar(turn);
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final void setAhead(double distance) {
        if (this.peer != null) {
            this.peer.setMove(distance);
        } else {
            throw notInitialized();
        }
    }

    /**
     * setFire queues the shot for the turn, and the listener receives the returned Bullet together
     * with the peer's energy read right afterwards.
     */
    @Override
    public final Bullet fireBullet(double power) {
        // Firing outside the expected routine is allowed but logged.
        if (!this.inRoutine) {
            RobotLog.out.println("WARNING: bullet fired in bad routine");
        }

        Bullet bullet;
        if (this.peer != null) {
            bullet = this.peer.setFire(power);
            if (this.firedListener != null) {
                this.firedListener.onEvent(new FiredBullet(bullet, this.peer.getEnergy()));
            } else {
                RobotLog.out.println("WARNING: bulletFiredListener is null");
            }

            return bullet;
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final double getX() {
        if (this.peer != null) {
            return this.peer.getX();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getY() {
        if (this.peer != null) {
            return this.peer.getY();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getHeading() {
        if (this.peer != null) {
            return this.peer.getBodyHeading();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getGunHeading() {
        if (this.peer != null) {
            return this.peer.getGunHeading();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getRadarHeading() {
        if (this.peer != null) {
            return this.peer.getRadarHeading();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getEnergy() {
        if (this.peer != null) {
            return this.peer.getEnergy();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getGunHeat() {
        if (this.peer != null) {
            return this.peer.getGunHeat();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getGunTurnRemaining() {
        if (this.peer != null) {
            return this.peer.getGunTurnRemaining();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final int getOthers() {
        if (this.peer != null) {
            return this.peer.getOthers();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final long getTime() {
        if (this.peer != null) {
            return this.peer.getTime();
        } else {
            throw notInitialized();
        }
    }

    /**
     * Width and height are the battlefield's, not the robot's.
     */
    @Override
    public final double getWidth() {
        if (this.peer != null) {
            return this.peer.getBattleFieldWidth();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final double getHeight() {
        if (this.peer != null) {
            return this.peer.getBattleFieldHeight();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final String getName() {
        if (this.peer != null) {
            return this.peer.getName();
        } else {
            throw notInitialized();
        }
    }

    @Override
    public final boolean isDevelopment() {
        // A development copy is recognised by a name ending in "*" or in "* (1)" for a numbered
        // duplicate; like the getters, this throws when peer is unset.
        String name = this.getName();
        return name.endsWith("*") || name.endsWith("* (1)");
    }

    /**
     * Creates a fresh exception on each call; the caller throws it.
     */
    static IllegalStateException notInitialized() {
        return new IllegalStateException("call to Bot interface methods before round init");
    }
}

/*
 * Chooses a bullet power from own energy, enemy count, distance, the lowest recent enemy fire
 * power and the highest enemy energy. A distance-based cap is first lowered to the smallest listed
 * power that still kills the strongest enemy. When that cap cannot kill, or is not cheap relative
 * to own energy outside close range, own-energy bands cap it further. Finally 0.1 energy is held
 * back, and a result at or below 0.099 means no shot (0).
 */
package app.robot;

import robocode.Rules;

final class FirePowerSelector {

    /**
     * Strictly descending. The search treats index 0 as killing anything and index 31 (0.0) as
     * never passing hasEnoughDamage, so the answer always lies between them.
     */
    private static final double[] powerLevels = new double[]{
            Double.POSITIVE_INFINITY,
            2.95D,
            2.85D,
            2.75D,
            2.65D,
            2.55D,
            2.45D,
            2.35D,
            2.25D,
            2.15D,
            2.05D,
            1.95D,
            1.85D,
            1.75D,
            1.65D,
            1.55D,
            1.45D,
            1.35D,
            1.25D,
            1.15D,
            1.05D,
            0.95D,
            0.85D,
            0.75D,
            0.65D,
            0.55D,
            0.45D,
            0.35D,
            0.25D,
            0.15D,
            0.1D,
            0.0D
    };

    static double computePower(
                                double ownEnergy,
                                int enemies,
                                double minEnemyPower,
                                double distance,
                                double maxEnemyEnergy
    ) {
        double max;
        // Distance caps: under 150 it is always 2.95. From 150 to 350 it is 1.95 when enemies is
        // 1, else 2.95. Farther out, a single enemy's own lowest power sets the cap, clamped to
        // 0.1..1.95.
        if (distance < 150.0D) {
            max = 2.95D;
        } else if (distance < 350.0D) {
            if (enemies == 1) {
                max = 1.95D;
            } else {
                max = 2.95D;
            }
        } else if (enemies == 1) {
            // Rounds minEnemyPower half-up to a tenth and steps 0.05 below: 1.0 gives 0.95, 1.5
            // gives 1.45, and 3.0 gives 2.95 before the 1.95 cap.
            double alt = Math.floor(
                    (minEnemyPower + 0.05D + 1.0E-8D) * 10.0D) / 10.0D
                    - 0.05D;
            max = Math.min(1.95D, Math.max(0.1D, alt));
        } else {
            max = 2.95D;
        }

        int low = 0;
        int high = 31;

        // Finds the smallest listed power dealing more than maxEnemyEnergy + 0.01 damage. With
        // maxEnemyEnergy at 0 this is 0.1.
        while (low + 1 < high) {
            // Example with maxEnemyEnergy 10: Robocode damage is 4p plus 2(p-1) above power 1. So
            // 2.05 deals 10.3 > 10.01 while 1.95 deals only 9.7, and low ends on 2.05.
            int mid = low + (high - low) / 2;
            if (hasEnoughDamage(maxEnemyEnergy, powerLevels[mid])) {
                low = mid;
            } else {
                high = mid;
            }
        }

        // If not even the top level can kill, low stays 0 and clampPower turns infinity into
        // Rules.MAX_BULLET_POWER.
        max = Math.min(max, clampPower(powerLevels[low]));
        double power;
        if (hasEnoughDamage(maxEnemyEnergy, max)) {
            if (distance < 150.0D) {
                power = max;
            } else if (max < ownEnergy / 20.0D) {
                power = max;
            } else {
                power = limitByEnergy(ownEnergy, max);
            }
        } else if (distance < 150.0D) {
            power = max;
        } else {
            power = limitByEnergy(ownEnergy, max);
        }

        // Keeps 0.1 energy back: at 1.0 energy the most is 0.9.
        power = Math.min(power, ownEnergy - 0.1D);
        return power > 0.099D ? clampPower(power) : 0.0D;
    }

    private static double clampPower(double power) {
        return Math.min(Math.max(Rules.MIN_BULLET_POWER, power), Rules.MAX_BULLET_POWER);
    }

    private static double limitByEnergy(double ownEnergy, double power) {
        // Bands: below 30 at most 0.1, below 40 at most 1.45, below 50 at most 1.95, below 60 at
        // most 2.45, and from 60 up unchanged.
        if (ownEnergy < 30.0D) {
            power = Math.min(power, 0.1D);
        } else if (ownEnergy < 40.0D) {
            power = Math.min(power, 1.45D);
        } else if (ownEnergy < 50.0D) {
            power = Math.min(power, 1.95D);
        } else if (ownEnergy < 60.0D) {
            power = Math.min(power, 2.45D);
        }

        return power;
    }

    private static boolean hasEnoughDamage(double energy, double power) {
        // The bound just under 0.1 lets 0.1 pass despite rounding, while 0.0 fails.
        return power > 0.09999999000000001D && Rules.getBulletDamage(power) > energy + 0.01D;
    }
}

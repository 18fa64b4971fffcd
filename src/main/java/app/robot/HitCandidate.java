/*
 * A wave that may have hit an enemy, ranked by score = 3 x minDrop + maxDrop, so the first term
 * weighs three times as much; lower scores sort first.
 */
package app.robot;

final class HitCandidate implements Comparable {
    final EnemyWave wave;
    double score;
    double minDrop;
    double maxDrop;

    HitCandidate(EnemyWave wave, double minDrop, double maxDrop) {
        this.wave = wave;
        this.update(minDrop, maxDrop);
    }

    final void update(double minDrop, double maxDrop) {
        this.minDrop = minDrop;
        this.maxDrop = maxDrop;
        this.score = minDrop * 3.0D + maxDrop;
    }

    @Override
    public final int compareTo(Object o) {
        HitCandidate target = (HitCandidate) o;
        return Double.compare(this.score, target.score);
    }
}

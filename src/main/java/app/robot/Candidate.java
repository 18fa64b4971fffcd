/*
 * Holds one candidate destination: its point, the tick it starts from, the simulated path towards
 * it, and its risks and score.
 */
package app.robot;

final class Candidate {

  long time;

  final Vector2 point;
  double score;
  final ObjectPool path;
  double posRisk;
  double waveRisk;

  Candidate() {
    point = new Vector2();
    path = new ObjectPool(80, new Vector2Factory());
  }
}

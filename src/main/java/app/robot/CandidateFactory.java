/*
 * Creates Candidate objects for the pool of candidate destinations in WaveSurfer.
 */
package app.robot;

final class CandidateFactory implements Factory {
  
  @Override
  public final Object get() {
    return new Candidate();
  }
}

/*
 * Pairs a mutable wave list with a read-only view of that same list for outside callers.
 */
package app.robot;

import java.util.Collection;
import java.util.Collections;

public final class WaveRegistry {
  public final ObjectList backingList;
  public final Collection waves;

  public WaveRegistry() {
    backingList = new ObjectList();
    waves = Collections.unmodifiableCollection(backingList);
  }

}

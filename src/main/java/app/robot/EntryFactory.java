/*
 * Creates one EnemyTracker bound to the owning Controller for each enemy name. It does this
 * through createEnemy, or through the untyped apply, which casts its argument to String.
 */
package app.robot;

final class EntryFactory implements EnemyFactory {
	private Controller owner;

	EntryFactory(Controller controller) {
		owner = controller;
	}

	private EnemyTracker createEntry(String name) {
		return new EnemyTracker(owner, name);
	}

	@Override
	public final Object createEnemy(String name) {
		return createEntry(name);
	}

	@Override
	public final Object apply(Object o) {
		return createEntry((String) o);
	}
}

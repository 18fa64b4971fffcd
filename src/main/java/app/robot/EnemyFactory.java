/*
 * Lets a name-to-enemy factory serve as a Function by casting the argument to String.
 */
package app.robot;

import java.util.function.Function;

public interface EnemyFactory extends Function {
    Object createEnemy(String name);

    @Override
    default Object apply(Object o) {
        return createEnemy((String) o);
    }
}

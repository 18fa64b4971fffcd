/*
 * Holder for one reusable mutable point.
 */
package targeting;

final class TargetPoint {
    final MutablePoint point = new MutablePoint();

    TargetPoint() {
    }
}

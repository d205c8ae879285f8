/*
 * Package-private holder for two mutable Point references, a and b.
 */
package unnamed;

import android.graphics.Point;

final class PointPair
{
  Point a;
  Point b;
}

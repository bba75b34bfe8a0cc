// Stand-in for Material's package-private NavigationBarItemView.ActiveIndicatorTransform, which ScaleInterpolator
// (its unlabeled variant) extends: the constructor and the height scale it overrides; the base keeps the height.
package sqlite;

public class BaseInterpolator {
    public BaseInterpolator(Object unused) {
    }

    public float interpolate(float progress, float target) {
        return 1f;
    }
}

// Stand-in for Material's NavigationBarItemView as ScaleAnimatorListener (its indicator animator listener) calls it:
// setActiveIndicatorProgress is private in the library, so this names the one call.
package app.animation;

public interface ScaleTarget {
    void updateScale(float progress, float target);
}

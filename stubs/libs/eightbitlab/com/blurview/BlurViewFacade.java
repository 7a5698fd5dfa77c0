// Stand-in for BlurView's BlurViewFacade (com.github.Dimezis:BlurView), not the library: the
// settings object setupWith returns.
package eightbitlab.com.blurview;

/**
 * The library's facade also has overlay colour, auto-update and enable switches, which are absent
 * here.
 */
public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);
}

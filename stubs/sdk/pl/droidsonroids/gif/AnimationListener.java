// Stand-in for android-gif-drawable's pl.droidsonroids.gif.AnimationListener (the served library
// decodes in a native library that cannot load on this JVM host).
package pl.droidsonroids.gif;

public interface AnimationListener {
    /**
     * Called on the main thread each time the animation finishes a loop.
     *
     * @param loopNumber 0-based number of the loop just finished
     */
    void onAnimationCompleted(int loopNumber);
}

// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkLibLoader (not served by any registry):
// the hook that would load ijkplayer's native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}

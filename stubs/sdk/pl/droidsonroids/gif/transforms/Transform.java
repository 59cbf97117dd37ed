// Stand-in for android-gif-drawable's pl.droidsonroids.gif.transforms.Transform (the served library
// decodes in a native library that cannot load on this JVM host): draws GifDrawable's frame in
// place of the plain drawing.
package pl.droidsonroids.gif.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Transform {
    void onBoundsChange(Rect bounds);

    void onDraw(Canvas canvas, Paint paint, Bitmap buffer);
}

// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView, whose native library
// exists for Android devices only: a plain ImageView, so setImageURI shows the image it is given
// (the first frame of a GIF, without animation).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

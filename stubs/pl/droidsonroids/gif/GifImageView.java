// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView, whose native library
// exists for Android devices only: a plain ImageView that shows the first frame of the GIF it is
// given (no animation). The URI is decoded here with BitmapFactory, because the host's ImageDecoder
// cannot open content or file URIs.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                try {
                    in.close();
                } catch (RuntimeException ignored) {
                    // the host cannot release a descriptor it opened for a content URI
                }
            }
        } catch (java.io.IOException e) {
            setImageDrawable(null);
        }
    }
}

package app.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.shop.s000813.R;

import java.io.InputStream;

/**
 * Plays the location wizard's "scanning" GIF (raw resource location_wizard_scan) in a loop.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        try {
            InputStream is = context.getResources().openRawResource(R.raw.location_wizard_scan);
            movie = Movie.decodeStream(is);
            is.close();
        } catch (Exception | LinkageError e) {
            movie = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.duration() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        movie.setTime((int) ((now - movieStart) % movie.duration()));
        movie.draw(canvas, 0, 0);
        if (getVisibility() == View.VISIBLE) {
            invalidate();
        }
    }
}

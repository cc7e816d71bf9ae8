// Stand-in for afzkl.development.colorpickerview.view.ColorPickerView (library not served): a
// saturation/value square beside a hue bar; touching either picks the colour.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final float offset = 6 * density, hueWidth = 30 * density, spacing = 10 * density;
    private final RectF satValRect = new RectF(), hueRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float hue = 0, sat = 0, val = 0;
    private boolean trackingHue;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The margin around the drawn square and bar, so panels below can line up with them. */
    public float getDrawingOffset() {
        return offset;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        // This stub keeps no alpha: getColor is always opaque, and setColor drops its argument's
        // alpha, unlike the library's view, which keeps it.
        return Color.HSVToColor(new float[]{hue, sat, val});
    }

    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        satValRect.set(offset, offset, w - offset - spacing - hueWidth, h - offset);
        hueRect.set(w - offset - hueWidth, offset, w - offset, h - offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = satValRect;
        Shader value = new LinearGradient(r.left, r.top, r.left, r.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(r.left, r.top, r.right, r.top, Color.WHITE,
                Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(r, paint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r.left + sat * r.width(), r.top + (1 - val) * r.height(), 6 * density, paint);
        float y = hueRect.top + (360f - hue) / 360f * hueRect.height();
        canvas.drawLine(hueRect.left, y, hueRect.right, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            trackingHue = x >= hueRect.left - spacing / 2;
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (trackingHue) {
            hue = 360f - fraction(y, hueRect.top, hueRect.bottom) * 360f;
        } else {
            sat = fraction(x, satValRect.left, satValRect.right);
            val = 1f - fraction(y, satValRect.top, satValRect.bottom);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }

    private static float fraction(float p, float from, float to) {
        return Math.max(0f, Math.min(1f, (p - from) / (to - from)));
    }
}

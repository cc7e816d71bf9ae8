// Stand-in for afzkl.development.colorpickerview.view.ColorPanelView (library not served): a
// framed rectangle filled with one colour.
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ColorPanelView extends View {

    private int color = Color.BLACK;

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        canvas.save();
        canvas.clipRect(2, 2, getWidth() - 2, getHeight() - 2);
        // A translucent colour blends over grey here, where the library's panel shows a
        // checkerboard.
        canvas.drawColor(color);
        canvas.restore();
    }
}

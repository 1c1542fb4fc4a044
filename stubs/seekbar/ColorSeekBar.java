// Stand-in for the colour seek bar library's view: a SeekBar whose track is painted in equal colour bands.
package seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;
import java.util.ArrayList;

public class ColorSeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ColorOption> colorList = new ArrayList<>();

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorList(ArrayList<ColorOption> colorList) {
        this.colorList = colorList;
        invalidate();
    }

    public ArrayList<ColorOption> getColorList() {
        return colorList;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        if (!colorList.isEmpty() && width > 0) {
            float band = width / (float) colorList.size();
            float top = getHeight() / 2f - getHeight() / 8f;
            float bottom = getHeight() / 2f + getHeight() / 8f;
            for (int i = 0; i < colorList.size(); i++) {
                paint.setColor(getContext().getColor(colorList.get(i).getColorRes()));
                canvas.drawRect(left + i * band, top, left + (i + 1) * band, bottom, paint);
            }
        }
        super.onDraw(canvas);
    }
}

// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils.widgetBase.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A widget of a list: builds its view, framed by its padding, each time the list is shown. */
public abstract class BaseWidget {
    private int paddingTopPx = 16, paddingBottomPx = 16;

    public int getPaddingTopPx() { return paddingTopPx; }
    public void setPaddingTopPx(int paddingTopPx) { this.paddingTopPx = paddingTopPx; }
    public int getPaddingBottomPx() { return paddingBottomPx; }
    public void setPaddingBottomPx(int paddingBottomPx) { this.paddingBottomPx = paddingBottomPx; }

    protected abstract View createView(Context context);

    public View getView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(32, paddingTopPx, 32, paddingBottomPx);
        frame.addView(createView(context));
        return frame;
    }
}

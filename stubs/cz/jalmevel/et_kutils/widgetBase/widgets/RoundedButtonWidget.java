// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils.widgetBase.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class RoundedButtonWidget extends BaseWidget {
    private Integer fillColor;
    private int textColorRes, heightPx, widthPx;
    private float roundRadiusPx;
    private View.OnClickListener onClickListener;
    private boolean enable = true;
    private String text;
    private Button button;

    public Integer getFillColor() { return fillColor; }
    public void setFillColor(Integer fillColor) { this.fillColor = fillColor; }
    public int getTextColorRes() { return textColorRes; }
    public void setTextColorRes(int textColorRes) { this.textColorRes = textColorRes; }
    public int getHeightPx() { return heightPx; }
    public void setHeightPx(int heightPx) { this.heightPx = heightPx; }
    public int getWidthPx() { return widthPx; }
    public void setWidthPx(int widthPx) { this.widthPx = widthPx; }
    public float getRoundRadiusPx() { return roundRadiusPx; }
    public void setRoundRadiusPx(float roundRadiusPx) { this.roundRadiusPx = roundRadiusPx; }
    public View.OnClickListener getOnClickListener() { return onClickListener; }
    public void setOnClickListener(View.OnClickListener onClickListener) { this.onClickListener = onClickListener; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isEnable() { return enable; }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (button != null) {
            button.setEnabled(enable);
            button.setAlpha(enable ? 1f : 0.4f);
        }
    }

    public void buttonEnable(boolean enable) { setEnable(enable); }

    @Override
    protected View createView(Context context) {
        button = new Button(context);
        GradientDrawable background = new GradientDrawable();
        if (fillColor != null) background.setColor(fillColor);
        background.setCornerRadius(roundRadiusPx);
        button.setBackground(background);
        button.setTextColor(context.getColor(textColorRes));
        button.setText(text);
        button.setOnClickListener(onClickListener);
        button.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
        setEnable(enable);
        return button;
    }
}

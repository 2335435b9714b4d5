/*
 * A RelativeLayout that recomputes its padding on every measure pass. Left, top and right padding
 * are a resource fraction of the measured width or height, and bottom padding is a fixed
 * dimension.
 */
package com.milavel.batterysaver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.milavel.batterysaver.R;

public class ProportionalOuterFrame
    extends RelativeLayout
{

    public ProportionalOuterFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProportionalOuterFrame(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        android.content.res.Resources res = getContext().getResources();
        // With base and pbase both 1, getFraction returns the raw fraction, so a fraction of 0.05
        // on a width of 400 gives 20 px of padding on the left and right.
        float border = res.getFraction(R.dimen.setup_border_width, 1, 1);
        setPadding((int)(width * border), (int)(height * border), (int)(width * border), res.getDimensionPixelSize(R.dimen.setup_margin_bottom));
        // Padding is set first so that super.onMeasure measures the children inside it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

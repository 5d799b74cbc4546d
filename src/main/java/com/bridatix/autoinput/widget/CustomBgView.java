/*
 * Draws one straight line from (startX, startY) to (endX, endY), stroked 24 dp wide and shaded by
 * a linear gradient that runs between the same two points. Because LinearGradient fixes its
 * coordinates when constructed, each endpoint setter rebuilds the shader with the default gradient
 * colors and redraws. applyAltGradient swaps in the alternate colors. That choice lasts only until
 * the next setter or updateGradient call, which go back to the default colors. The view draws on a
 * hardware layer.
 */
package com.bridatix.autoinput.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import app.common.android.util.UiUtils;

import com.bridatix.autoinput.R;

public class CustomBgView extends View {

    public Paint paint;
    public int startX, startY, endX, endY;
    public Context context;

    public CustomBgView(Context context, int startX, int startY, int endX, int endY) {
        super(context, null, 0);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.black_alpha_50));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        this.context = context;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        // This second Paint replaces the one built above, and it is the one onDraw uses.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The gradient spans exactly the line's endpoints: the start color sits at the start point
        // and the end color at the end point. CLAMP holds the edge colors beyond them.
        LinearGradient lg = new LinearGradient(startX, startY, endX, endY, context.getResources().getColor(R.color.gradient_start), context.getResources().getColor(R.color.gradient_end), Shader.TileMode.CLAMP);
        paint.setShader(lg);
        // 设置线条宽度
        paint.setStrokeWidth(UiUtils.dpToPx(context, 24));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    public void updateGradient() {
        // 用默认颜色重新创建 LinearGradient
        LinearGradient lg = new LinearGradient(startX, startY, endX, endY, context.getResources().getColor(R.color.gradient_start), context.getResources().getColor(R.color.gradient_end), Shader.TileMode.CLAMP);
        paint.setShader(lg);
        invalidate(); // 重新绘制 View
    }


    public void applyAltGradient() {
        LinearGradient lg = new LinearGradient(startX, startY, endX, endY, context.getResources().getColor(R.color.altGradientStart), context.getResources().getColor(R.color.altGradientEnd), Shader.TileMode.CLAMP);
        paint.setShader(lg);
        invalidate();
    }

    /**
     * Rebuilding with the default colors means a pending alternate gradient is discarded when an
     * endpoint moves.
     */
    public void setStartPoint(int startX, int startY) {
        this.startX = startX;
        this.startY = startY;
        LinearGradient lg = new LinearGradient(startX, startY, endX, endY, context.getResources().getColor(R.color.gradient_start), context.getResources().getColor(R.color.gradient_end), Shader.TileMode.CLAMP);
        paint.setShader(lg);
        invalidate();
    }

    public void setEndPoint(int endX, int endY) {
        this.endX = endX;
        this.endY = endY;
        LinearGradient lg = new LinearGradient(startX, startY, endX, endY, context.getResources().getColor(R.color.gradient_start), context.getResources().getColor(R.color.gradient_end), Shader.TileMode.CLAMP);
        paint.setShader(lg);
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.i("xxxxxx", "onDrawx==" + startX + "y=" + startY + "    x1--" + endX + "y1==" + endY);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}

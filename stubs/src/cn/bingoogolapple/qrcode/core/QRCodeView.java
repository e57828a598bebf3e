// Stands in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode.core): no camera here, so it only draws its scan frame and never reports a scan.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.GREEN);
    }

    /**
     * The delegate is dropped in this stub, so onScanQRCodeOpenCameraError and
     * onCameraAmbientBrightnessChanged never fire either, unlike BGA QRCode, which reports results
     * and camera errors to it.
     */
    public void setDelegate(Delegate delegate) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void showScanRect() {
        showRect = true;
        invalidate();
    }

    public void startSpotAndShowRect() {
        showScanRect();
    }

    public void stopSpot() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showRect) return;
        float half = Math.min(getWidth(), getHeight()) * 0.35f;
        canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half, getWidth() / 2f + half, getHeight() / 2f + half, framePaint);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean isDark);
    }
}

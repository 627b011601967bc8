package com.altarel.app.utils.qrcode.qrcodereaderview;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarel.app.R;

/**
 * Scans a single QR code, passes its text to QRCodeApi and closes. The back button closes without
 * passing anything.
 */
public class QRCodeReaderActivity extends AppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener, View.OnClickListener {


  private QRCodeReaderView qrCodeReaderView;
  private ImageView qrLineImg;
  private TextView titleTv;
  private ImageButton backIb;

  /**
   * onQRCodeRead can fire for several frames before finish() takes effect. This flag makes sure
   * only the first decoded text is passed on.
   */
  private boolean isAlredyScan;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode_reader);
    qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
    qrLineImg = (ImageView) findViewById(R.id.qr_line_iv);
    titleTv = (TextView) findViewById(R.id.tv_title);
    backIb = (ImageButton) findViewById(R.id.back_ibtn);


    titleTv.setText("验证课程信息");
    backIb.setOnClickListener(this);

    // The scan line moves from the top of its parent to the bottom (relative 0 to 1) over 2000 ms.
    // The infinite repeat count makes it restart from the top forever.
    TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
        0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f);
    mAnimation.setDuration(2000);
    mAnimation.setRepeatCount(Animation.INFINITE);
    mAnimation.setRepeatMode(Animation.RESTART);
    mAnimation.setInterpolator(new LinearInterpolator());
    qrLineImg.setAnimation(mAnimation);

    // Refocus every 2000 ms.
    qrCodeReaderView.setAutofocusInterval(2000L);
    qrCodeReaderView.setOnQRCodeReadListener(this);
    qrCodeReaderView.startCamera();

  }

  // Called when a QR is decoded
  // "text" : the text encoded in QR
  // "points" : points where QR control points are placed in View
  @Override
  public void onQRCodeRead(String text, PointF[] points) {
    if (!isAlredyScan) {
      Log.i("API", text);
      isAlredyScan = true;
      QRCodeApi.getInstance().setContent(text);
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    //Start camera on resume
    if (qrCodeReaderView != null) {
      // The camera is started in onCreate and again here. onPause stops it, so returning to the
      // screen restarts it.
      qrCodeReaderView.startCamera();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    //Stop camera on pause
    if (qrCodeReaderView != null) {
      qrCodeReaderView.stopCamera();
    }
  }


  @Override
  public void onClick(View v) {
    // Only the back button uses this listener, so any click closes the screen.
    finish();
  }
}

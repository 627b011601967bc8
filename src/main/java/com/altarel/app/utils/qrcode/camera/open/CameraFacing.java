/*
 * Public enum naming the two camera directions, back and front.
 */
package com.altarel.app.utils.qrcode.camera.open;

public enum CameraFacing {
  BACK,
  FRONT
}

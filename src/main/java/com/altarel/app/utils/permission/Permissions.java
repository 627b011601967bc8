/*
 * Package-private enum of three permission states: granted, denied, not found.
 */
package com.altarel.app.utils.permission;

/**
 * @desc 权限状态
 */

enum Permissions {
  GRANTED,
  DENIED,
  NOT_FOUND
}

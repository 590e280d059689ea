/*
 * Declares a package-private abstract base for RxFFmpegInvoke listeners that adds no members of
 * its own.
 */
package com.velbera.teleprompter.utils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

abstract class FFmpegListener implements RxFFmpegInvoke.IFFmpegListener {
}

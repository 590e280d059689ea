// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served): the subscriber that receives an FFmpeg
// command's progress and end. Nothing in the app runs an FFmpeg command.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber implements RxFFmpegInvoke.IFFmpegListener {
}

// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; the real one runs native FFmpeg): the
// listener type that the callers implement. Nothing in the app runs an FFmpeg command.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}

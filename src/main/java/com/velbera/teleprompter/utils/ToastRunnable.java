/*
 * When run, shows the text held in its public field as an app toast.
 */
package com.velbera.teleprompter.utils;

class ToastRunnable implements Runnable {
    public String text;

    @Override
    public void run() {
        ToastUtils.showAppToast(text);
    }
}

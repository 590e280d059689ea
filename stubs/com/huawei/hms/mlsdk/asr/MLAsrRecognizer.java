// Stand-in for Huawei ML Kit speech recognition (com.huawei.hms.mlsdk.asr, not served; the real one
// is a cloud service). Its microphone is speak(words): while a recognizer listens, what is spoken
// comes back as growing partial results, then as the final result (with end punctuation when asked).
// It answers ERR_NO_NETWORK (11202) without a network, and state 3 (no sound for too long) when no
// speech comes within the start mute duration. A destroyed recognizer no longer listens.
package com.huawei.hms.mlsdk.asr;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MLAsrRecognizer {
    static final int ERR_NO_NETWORK = 11202;
    static final int STATE_NO_SOUND_TIMES_EXCEED = 3;
    private static final List<String> LANGUAGES = Arrays.asList("zh-CN", "en-US");
    private static MLAsrRecognizer listening;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MLAsrListener listener;
    private String language = "zh-CN";
    private boolean punctuation;
    private boolean heard;
    private boolean destroyed;

    private MLAsrRecognizer(Context context) {
        this.context = context;
    }

    public static MLAsrRecognizer createAsrRecognizer(Context context) {
        return new MLAsrRecognizer(context);
    }

    public interface LanguageCallback {
        void onResult(List<String> result);

        void onError(int errorCode, String errorMsg);
    }

    public void getLanguages(LanguageCallback callback) {
        handler.post(() -> callback.onResult(new ArrayList<>(LANGUAGES)));
    }

    public void setAsrListener(MLAsrListener listener) {
        this.listener = listener;
    }

    public void startRecognizing(Intent intent) {
        MLAsrListener l = listener;
        if (l == null || destroyed) return;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            handler.post(() -> l.onError(ERR_NO_NETWORK, "network is unavailable"));
            return;
        }
        language = intent.getStringExtra("LANGUAGE") == null ? "zh-CN" : intent.getStringExtra("LANGUAGE");
        punctuation = intent.getBooleanExtra("PUNCTUATION_ENABLE", false);
        heard = false;
        handler.removeCallbacksAndMessages(null);
        listening = this;
        handler.post(l::onStartListening);
        handler.postDelayed(() -> {
            if (listening == this && !heard) l.onState(STATE_NO_SOUND_TIMES_EXCEED, new Bundle());
        }, intent.getIntExtra("vadStartMuteDuration", 5000));
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (listening == this) listening = null;
    }

    /** The stand-in's microphone: the user says words to the recognizer that is listening. */
    public static void speak(String words) {
        MLAsrRecognizer r = listening;
        if (r != null) r.hear(words.trim());
    }

    private void hear(String words) {
        MLAsrListener l = listener;
        heard = true;
        handler.post(l::onStartingOfSpeech);
        boolean chinese = language.startsWith("zh");
        // words come in one by one: characters in Chinese, space-separated words otherwise
        String[] units = chinese ? words.replace(" ", "").split("") : words.split("\\s+");
        StringBuilder said = new StringBuilder();
        for (String unit : units) {
            if (said.length() > 0 && !chinese) said.append(' ');
            said.append(unit);
            Bundle partial = new Bundle();
            partial.putString("results_recognizing", said.toString());
            handler.post(() -> {
                if (listening == this) l.onRecognizingResults(partial);
            });
        }
        String text = said.toString();
        if (punctuation && !text.isEmpty() && !text.matches(".*[.!?。！？]$")) text += chinese ? "。" : ".";
        Bundle results = new Bundle();
        results.putString("results_recognized", text);
        handler.post(() -> {
            if (listening == this) l.onResults(results);
        });
    }
}

/*
 * Gson fills code and msg from each response; both DsGsonConverterFactory classes parse it first
 * to decide between returning the declared type and throwing ResultException.
 */
package com.ralbenex.accountservices.moudle;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The server's envelope {code, msg}; every model extends it.
 */
@Keep
public class BaseModel implements Parcelable {
    private int code;
    private String msg;

    public BaseModel() {
    }

    public BaseModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code before msg, so a reader must take them in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }
}

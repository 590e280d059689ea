package com.velbera.teleprompter.utils;

import com.google.gson.reflect.TypeToken;
import com.velbera.teleprompter.bean.CopyBean;

import java.util.List;

/**
 * Keeps the generic List<CopyBean> type, which erasure would drop, so Gson can build a typed list
 * from it.
 */
class CopyListTypeToken extends TypeToken<List<CopyBean>> {
}

package com.velbera.teleprompter.utils;

import com.google.gson.reflect.TypeToken;
import com.velbera.teleprompter.bean.LineBean;

import java.util.List;

/**
 * Keeps the generic List<LineBean> type, which erasure would drop, so Gson can build a typed list
 * from it.
 */
class CopyListTypeToken extends TypeToken<List<LineBean>> {
}

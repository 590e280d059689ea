// Stand-in for Umeng's crash reporting (com.umeng.umsdk:apm, UMCrash): no Umeng server here, so
// each custom log is recorded in memory instead of being uploaded.
package com.umeng.umcrash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMCrash {

    /** Every custom log given since the process started: "type: throwable". */
    public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());

    public static void generateCustomLog(Throwable e, String type) {
        LOGS.add(type + ": " + e);
    }
}

// Stand-in for EasyFloat (com.lzf.easyfloat): where a float is shown.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Only over the activity that created it (an application window of that activity). */
    CURRENT_ACTIVITY,
    /** Over every app (a system overlay window; needs the overlay permission). */
    ALL_TIME
}

// Stand-in for EasyFloat (com.lzf.easyfloat): where a float settles after a drag.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT
}

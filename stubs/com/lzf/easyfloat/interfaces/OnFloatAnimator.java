// Stand-in for EasyFloat (com.lzf.easyfloat): a float's enter/exit animation; the callers pass none.
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}

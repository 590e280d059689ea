// Stand-in for EasyFloat (com.lzf.easyfloat): hands the float's view to the caller once it is built.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}

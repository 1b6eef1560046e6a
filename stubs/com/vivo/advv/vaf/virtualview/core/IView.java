// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
    void comLayout(int l, int t, int r, int b);

    int getComMeasuredHeight();

    int getComMeasuredWidth();

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);
}

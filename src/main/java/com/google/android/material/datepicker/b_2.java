package com.google.android.material.datepicker;

import android.view.View;

/**
 * The views of one inflated layout: a is the root, b to h the children the screen uses. kind tells
 * which layout it holds.
 */
public final class b_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final int kind;

    public b_2(View a, View b, View c, View d, View e, View f, View g, View h, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.kind = kind;
    }
}

package com.qq.e.comm.plugin.download;

/**
 * Stand-in for the GDT plugin's controller request builder: each call sets one flag of the
 * request, {@link #oO0o0O()} ends it.
 */
public class ooO0o0OO_2 {
    public boolean finish;
    public boolean ready;
    public boolean closeView;
    public boolean completed;

    public ooO0o0OO_2 ooooO0oo() {
        finish = true;
        return this;
    }

    public ooO0o0OO_2 OOO0Oo0(boolean ready) {
        this.ready = ready;
        return this;
    }

    public ooO0o0OO_2 o0ooOo0(boolean closeView) {
        this.closeView = closeView;
        return this;
    }

    public ooO0o0OO_2 ooo0OOo0(boolean completed) {
        this.completed = completed;
        return this;
    }

    public ooO0o0OO_2 oO0o0O() {
        return this;
    }
}

package app.webui;

import android.support.v4.media.d_2;

import app.util.AppUtils;

public final class CodeBuilder {
    /**
     * Starts empty. Each method passes the current value on to d_2.k, so the order of calls shapes
     * the result.
     */
    public String code = "";

    public final void appendE() {
        code = d_2.k(code, "e", AppUtils.randomId());
    }

    public final void appendG() {
        code = d_2.k(code, "g", AppUtils.randomId());
    }

    public final void appendThree() {
        code = d_2.k(code, "3", AppUtils.randomId());
    }

    public final void appendFive() {
        code = d_2.k(code, "5", AppUtils.randomId());
    }

    public final void appendEight() {
        code = d_2.k(code, "8", AppUtils.randomId());
    }

    public final void appendT() {
        code = d_2.k(code, "t", AppUtils.randomId());
    }

    public final void appendW() {
        code = d_2.k(code, "w", AppUtils.randomId());
    }
}

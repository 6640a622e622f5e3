package app.webui;

import app.util.AppUtils;

public final class CodeBuilder {
    /**
     * Starts empty. Each method appends its character and a random id to the current value, so the
     * order of calls shapes the result.
     */
    public String code = "";

    public final void appendE() {
        code = code + "e" + AppUtils.randomId();
    }

    public final void appendG() {
        code = code + "g" + AppUtils.randomId();
    }

    public final void appendThree() {
        code = code + "3" + AppUtils.randomId();
    }

    public final void appendFive() {
        code = code + "5" + AppUtils.randomId();
    }

    public final void appendEight() {
        code = code + "8" + AppUtils.randomId();
    }

    public final void appendT() {
        code = code + "t" + AppUtils.randomId();
    }

    public final void appendW() {
        code = code + "w" + AppUtils.randomId();
    }
}

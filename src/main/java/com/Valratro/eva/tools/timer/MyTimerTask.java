package com.Valratro.eva.tools.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown that shows the seconds left on a TextView each second and runs the onFinish callback
 * at its end.
 */
public class MyTimerTask {
    private long millis;
    private TextView tv;
    private Runnable onFinish;

    /**
     * The countdown's length in ms.
     */
    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public void start() {
        new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                tv.setText((left + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                onFinish.run();
            }
        }.start();
    }
}

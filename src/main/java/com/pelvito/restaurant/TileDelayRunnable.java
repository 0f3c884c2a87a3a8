/*
 * Calls the scene's onWrongAnswer with the listener's tile index. It is posted 500 ms after a full
 * but wrong answer.
 */
package com.pelvito.restaurant;

public class TileDelayRunnable implements Runnable {

    public final TileRevealListener listener;

    public TileDelayRunnable(TileRevealListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scene.onWrongAnswer(listener.index);
    }


}

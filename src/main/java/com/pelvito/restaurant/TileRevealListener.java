/*
 * Completes one tile's reveal animation in a SceneActivity. The tile gets its letter and
 * background, its value is recorded under the tile's tag, and the scene's filled count rises. The
 * reveal that fills the last tile checks the answer. A correct answer credits coins and posts the
 * scene's money runnable after 10 ms, while a wrong one shows the continue button and posts
 * TileDelayRunnable after 500 ms. A 2 s ValueAnimator then runs, and for "reveal_letter"
 * MoneyUpdateListener counts the money text from the last stored amount to the current one.
 */
package com.pelvito.restaurant;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.pelvito.millennium.R;

import app.main.AdManager;

public class TileRevealListener implements Animation.AnimationListener {

    public final SceneActivity scene;
    public final int index;
    public final String letter;
    public final String effect;
    public final Integer tileValue;

    public TileRevealListener(SceneActivity scene, int index, String letter, String effect, Integer tileValue) {
        this.scene = scene;
        this.index = index;
        this.letter = letter;
        this.effect = effect;
        this.tileValue = tileValue;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scene.tiles[index].setText("" + letter);
        // effect is compared case-insensitively and must not be null. Only "reveal_letter" also
        // recolours the tile's text.
        if (effect.equalsIgnoreCase("reveal_letter")) {
            scene.tiles[index].setBackgroundResource(R.drawable.btn_letter);
            scene.tiles[index].setTextColor(scene.getResources().getColor(R.color.background_button));
        } else {
            scene.tiles[index].setBackgroundResource(R.drawable.btn_letter);
        }
        // The tile's tag must be an Integer, because it is the key in tileValues.
        scene.tileValues.put((Integer) scene.tiles[index].getTag(), tileValue);
        scene.filledCount++;
        // The equality check means only the reveal that fills the final tile runs the answer
        // check.
        if (scene.filledCount == scene.tiles.length) {
            if (SceneActivity.isAnswerCorrect(scene)) {
                // The current money is stored as the last amount before addMoneyWithSync runs, and
                // the reveal_letter counter below starts from it.
                SceneActivity.setLastMoney(scene, scene.getMoney());
                Log.d("SceneActivity", String.format("onAnimationEnd: last money: %d", SceneActivity.getLastMoney(scene)));
                // Adds one coin per non-space character in label; "12 50" gives 4.
                int coins = scene.label.replace(" ", "").length();
                Log.d("SceneActivity", String.format("onAnimationEnd: coins to add: %d", coins));
                AdManager.getInstance().addMoneyWithSync(coins, false);
                scene.handler.postDelayed(SceneActivity.createMoneyRunnable(scene), 10);
            } else {
                scene.continueButton.setVisibility(View.VISIBLE);
                scene.handler.postDelayed(new TileDelayRunnable(this), 500);
            }
        }
        // update money value
        if (effect.equalsIgnoreCase("reveal_letter")) {
            Log.e("===", "get money == " + scene.getMoney());
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setObjectValues(SceneActivity.getLastMoney(scene), scene.getMoney());
            valueAnimator.addUpdateListener(new MoneyUpdateListener(this));
            valueAnimator.setDuration(2000);
            valueAnimator.start();
        } else {
            // Other effects run a 2 s animator between two equal values with an empty listener, so
            // the money text is left unchanged.
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setObjectValues(scene.getMoney(), scene.getMoney());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                }
            });
            valueAnimator.setDuration(2000);
            valueAnimator.start();
        }
    }
}

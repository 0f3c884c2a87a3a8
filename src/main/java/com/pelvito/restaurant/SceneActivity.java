/*
 * Runs one word-guessing level. showLevel builds the tiles and the keys from the "Level"
 * preference, the LevelData lists and any saved board. A key press fills the first empty tile
 * through placeLetter, and a tile press sends its letter back through returnLetter. The hints
 * charge coins through pay before changing the board. tileValues, revealedTiles, removedKeys and
 * hintIndex hold the board; saveBoard writes them on every pause, and onResume rebuilds the board
 * whenever "Level" has moved on, which onLevelSolved and skipLevel cause by storing level + 1.
 */
package com.pelvito.restaurant;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.millennium.R;

import app.main.AdManager;
import app.main.ProvisioningUtil;
import lib.game.core.levels.LevelData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The level: the restaurant's picture, one answer tile per letter of its word and the letter keys.
 * Hints cost coins. The board of the level in play is kept in the preferences when the screen is
 * left.
 */
public class SceneActivity extends Activity {

    /**
     * Prices in coins, checked against getMoney() in pay before any hint changes the board.
     */
    public static final int REVEAL_LETTER_PRICE = 30;
    public static final int REMOVE_LETTERS_PRICE = 50;
    public static final int SKIP_LEVEL_PRICE = 100;
    /**
     * Keys added beyond the word's letters: a 5-letter word gets 9 keys, split 5 and 4 over the
     * two rows, since (9 + 1) / 2 = 5.
     */
    public static final int EXTRA_KEYS = 4;
    /**
     * Set on each new tile and again when returnLetter empties a tile.
     */
    public static final int EMPTY_TILE_COLOR = Color.LTGRAY;

    public SharedPreferences prefs;
    public MediaPlayer mediaPlayer;
    public final Handler handler = new Handler();

    /**
     * One-based, so list index level - 1; it starts at 0, which never equals the stored level
     * (default 1), so the first onResume always builds the board.
     */
    public int level;
    public String word;
    // The level's label: its picture's name, and the coins that solving it pays
    public String label;
    public Button[] tiles = new Button[0];
    public Button[] keys = new Button[0];
    // Tile index -> index of the key whose letter the tile holds
    public Map<Integer, Integer> tileValues = new HashMap<>();
    /**
     * Tiles filled by revealLetter; onTilePressed and clearBoard never empty them.
     */
    public Set<Integer> revealedTiles = new HashSet<>();
    /**
     * Keys hidden by removeLetters; returnLetter leaves these hidden.
     */
    public Set<Integer> removedKeys = new HashSet<>();
    public int filledCount;
    /**
     * The tile that revealLetter's search starts from, which is the last tile it revealed.
     */
    public int hintIndex;
    public int lastMoney;

    public TextView moneyText;
    public View continueButton;
    public ImageView pictureView;
    public LinearLayout tilesLayout, keysRow1, keysRow2;

    /**
     * Empty tiles add nothing, so a board with a gap is shorter than the word and fails; the word
     * is already upper case.
     */
    public static boolean isAnswerCorrect(SceneActivity scene) {
        StringBuilder answer = new StringBuilder();
        for (Button tile : scene.tiles) {
            answer.append(tile.getText());
        }
        return answer.toString().equalsIgnoreCase(scene.word);
    }

    /**
     * Keeps the money before a change, from which the money text counts to the new value.
     */
    public static void setLastMoney(SceneActivity scene, int money) {
        scene.lastMoney = money;
    }

    public static int getLastMoney(SceneActivity scene) {
        return scene.lastMoney;
    }

    /**
     * Runs once the board is right: counts the money up, then saves and reports the level and
     * opens SuccessActivity.
     */
    public static Runnable createMoneyRunnable(final SceneActivity scene) {
        return () -> {
            // Counts from the value stored by setLastMoney to the current money, so the text shows
            // the change since then, over 1000 ms.
            ValueAnimator counter = ValueAnimator.ofInt(getLastMoney(scene), scene.getMoney());
            counter.addUpdateListener(animation -> scene.moneyText.setText(String.valueOf(animation.getAnimatedValue())));
            counter.setDuration(1000);
            counter.start();
            // 3 matches no branch in playSound, so the success sound plays.
            scene.playSound(3);
            scene.onLevelSolved();
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        prefs = RestaurantApp.getPrefs();
        mediaPlayer = new MediaPlayer();

        moneyText = findViewById(R.id.money_text);
        pictureView = findViewById(R.id.scene_image);
        tilesLayout = findViewById(R.id.tiles_layout);
        keysRow1 = findViewById(R.id.keys_row1);
        keysRow2 = findViewById(R.id.keys_row2);
        continueButton = findViewById(R.id.continue_button);

        onPress(continueButton, this::clearBoard);
        onPress(findViewById(R.id.hint_reveal), this::revealLetter);
        onPress(findViewById(R.id.hint_remove), this::removeLetters);
        onPress(findViewById(R.id.hint_skip), this::skipLevel);

        // Stores the level count under "NoLevels" each time the screen is created.
        prefs.edit().putInt("NoLevels", LevelData.getLevelCount()).apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Game Scene", null);
        // The level changes while the success screen is on top, or when the game is reset
        if (prefs.getInt("Level", 1) != level) {
            showLevel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause; showLevel restores it only while "SavedLevel" still equals the
        // level shown.
        saveBoard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and closes this screen rather than going to the previous
        // one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public int getMoney() {
        // 500 coins until a "Money" value is stored.
        return prefs.getInt("Money", 500);
    }

    /**
     * Shows the level of "Level" with its saved board, or LevelCompletedActivity past the last
     * level.
     */
    public final void showLevel() {
        level = prefs.getInt("Level", 1);
        // For example, with 100 levels, level 101 opens the end screen instead of a board.
        if (level > LevelData.getLevelCount()) {
            startActivity(new Intent(this, LevelCompletedActivity.class));
            finish();
            return;
        }
        // Upper case, so it matches the key letters, which come from this word and from 'A'
        // onwards.
        word = LevelData.getWords().get(level - 1).toUpperCase();
        label = LevelData.getLabels().get(level - 1);

        // A missing image leaves the picture as it was and only prints the trace.
        try (InputStream in = getAssets().open("images/" + label.trim() + ".jpg")) {
            pictureView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        moneyText.setText(String.valueOf(getMoney()));
        continueButton.setVisibility(View.GONE);

        // After a skip or a solve, "SavedLevel" still names the old level, so the new level starts
        // with an empty board.
        boolean saved = prefs.getInt("SavedLevel", -1) == level;
        revealedTiles = toSet(saved ? prefs.getString("RevealedLetters", "") : "");
        removedKeys = toSet(saved ? prefs.getString("RemovedLetters", "") : "");
        hintIndex = saved ? prefs.getInt("HintLastIndex", 0) : 0;
        // The limit -1 keeps trailing empty entries, so "3,,7," gives four slots, one per tile; an
        // empty string gives one empty slot and restores nothing.
        String[] selected = (saved ? prefs.getString("SelectedLetters", "") : "").split(",", -1);

        // The keys: the word's letters and a few that are not in it, in an order fixed per level
        Random random = new Random(level);
        List<Character> letters = new ArrayList<>();
        for (char letter : word.toCharArray()) {
            letters.add(letter);
        }
        // Only letters absent from the word are added, though an extra letter may repeat.
        while (letters.size() < word.length() + EXTRA_KEYS) {
            char letter = (char) ('A' + random.nextInt(26));
            if (word.indexOf(letter) < 0) {
                letters.add(letter);
            }
        }
        Collections.shuffle(letters, random);

        keysRow1.removeAllViews();
        keysRow2.removeAllViews();
        keys = new Button[letters.size()];
        for (int k = 0; k < keys.length; k++) {
            final int key = k;
            keys[k] = newLetterButton(String.valueOf(letters.get(k)));
            keys[k].setBackgroundResource(R.drawable.btn_letter);
            // Keys removed by a hint stay hidden when the board is rebuilt.
            keys[k].setVisibility(removedKeys.contains(k) ? View.INVISIBLE : View.VISIBLE);
            onPress(keys[k], () -> onKeyPressed(key));
            (k < (keys.length + 1) / 2 ? keysRow1 : keysRow2).addView(keys[k]);
        }

        tilesLayout.removeAllViews();
        tiles = new Button[word.length()];
        tileValues = new HashMap<>();
        filledCount = 0;
        for (int i = 0; i < tiles.length; i++) {
            final int index = i;
            tiles[i] = newLetterButton("");
            tiles[i].setTag(i);
            tiles[i].setBackgroundColor(EMPTY_TILE_COLOR);
            onPress(tiles[i], () -> onTilePressed(index));
            tilesLayout.addView(tiles[i]);
        }

        // The saved letters go back in place at once, through the same listener as a flip
        setLastMoney(this, getMoney());
        // Each stored key index points back into keys, valid only because the seeded order rebuilt
        // the keys the same way.
        for (int i = 0; i < tiles.length && i < selected.length; i++) {
            if (!selected[i].isEmpty()) {
                int key = Integer.parseInt(selected[i]);
                tileValues.put(i, key);
                keys[key].setVisibility(View.INVISIBLE);
                // Calling onAnimationEnd(null) directly applies the flip's end step without
                // animating; revealed tiles get the reveal effect.
                new TileRevealListener(this, i, keys[key].getText().toString(),
                        revealedTiles.contains(i) ? "reveal_letter" : "select", key).onAnimationEnd(null);
            }
        }
    }

    public final Button newLetterButton(String letter) {
        Button button = new Button(this);
        button.setText(letter);
        button.setTextColor(Color.BLACK);
        button.setPadding(0, 0, 0, 0);
        // Zero width with weight 1 makes the buttons share their row equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(3, 3, 3, 3);
        button.setLayoutParams(params);
        return button;
    }

    public final void onKeyPressed(int key) {
        int index = 0;
        // Finds the lowest tile with no letter; when all are full the key press does nothing.
        while (index < tiles.length && tileValues.containsKey(index)) {
            index++;
        }
        if (index < tiles.length) {
            playSound(1);
            placeLetter(index, key, "select");
        }
    }

    /**
     * Puts the key's letter in the tile with a flip; the flip's listener writes it and checks the
     * board.
     */
    public final void placeLetter(int index, int key, String effect) {
        // Booked before the flip ends, so a second press during the flip goes to the next tile.
        tileValues.put(index, key);
        keys[key].setVisibility(View.INVISIBLE);
        // Scales the width from 0 to 1 around the tile's centre over 200 ms.
        Animation flip = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flip.setDuration(200);
        flip.setAnimationListener(new TileRevealListener(this, index, keys[key].getText().toString(), effect, key));
        tiles[index].startAnimation(flip);
    }

    public final void onTilePressed(int index) {
        // A revealed letter stays, and a tile still flipping has no text yet
        if (!revealedTiles.contains(index) && tiles[index].getText().length() > 0) {
            playSound(4);
            returnLetter(index);
        }
    }

    /**
     * Sends the tile's letter back to its key.
     */
    public final void returnLetter(int index) {
        // Unboxing throws if the tile holds no key, so callers check tileValues first.
        int key = tileValues.remove(index);
        filledCount--;
        tiles[index].setText("");
        tiles[index].setBackgroundColor(EMPTY_TILE_COLOR);
        // A key taken away by removeLetters stays hidden even when its letter comes back.
        if (!removedKeys.contains(key)) {
            keys[key].setVisibility(View.VISIBLE);
        }
        continueButton.setVisibility(View.GONE);
    }

    public final void onWrongAnswer(int index) {
        playSound(2);
    }

    /**
     * Continue: every letter placed by the player goes back to its key.
     */
    public final void clearBoard() {
        for (int i = 0; i < tiles.length; i++) {
            // Revealed letters stay, as they were paid for.
            if (tileValues.containsKey(i) && !revealedTiles.contains(i)) {
                returnLetter(i);
            }
        }
    }

    /**
     * Takes the price, or opens NotEnoughCoinsActivity when the money is short.
     */
    public final boolean pay(int price) {
        // Short of money, the hint is dropped: the coins screen opens with the level and label,
        // and the caller stops.
        if (getMoney() < price) {
            Intent intent = new Intent(this, NotEnoughCoinsActivity.class);
            intent.putExtra("success_level", level);
            intent.putExtra("Label_", label);
            startActivity(intent);
            return false;
        }
        // Keeps the amount before the charge, from which the money text counts.
        setLastMoney(this, getMoney());
        // A negative amount takes the price off.
        AdManager.getInstance().addMoneyWithSync(-price, true);
        return true;
    }

    /**
     * Fills the next tile that lacks its right letter, from the last hint's tile on, with the
     * right letter; the tile keeps it.
     */
    public final void revealLetter() {
        int index = -1;
        // Scans cyclically from hintIndex: with 5 tiles and hintIndex 3 it checks 3, 4, 0, 1, 2;
        // if every tile is right, nothing is charged.
        for (int n = 0; n < tiles.length && index < 0; n++) {
            int i = (hintIndex + n) % tiles.length;
            if (!tiles[i].getText().toString().equals(String.valueOf(word.charAt(i)))) {
                index = i;
            }
        }
        if (index < 0 || !pay(REVEAL_LETTER_PRICE)) {
            return;
        }
        // Clears a wrong letter from the target tile first.
        if (tileValues.containsKey(index)) {
            returnLetter(index);
        }
        int key = 0;
        // Picks the first key with the needed letter that isn't locked in a revealed tile; if a
        // player-filled tile holds it, that tile gives it back below.
        while (!keys[key].getText().toString().equals(String.valueOf(word.charAt(index)))
                || tileValues.containsValue(key) && revealedTiles.contains(tileOf(key))) {
            key++;
        }
        if (tileValues.containsValue(key)) {
            returnLetter(tileOf(key));
        }
        hintIndex = index;
        revealedTiles.add(index);
        placeLetter(index, key, "reveal_letter");
        ProvisioningUtil.unlockRevealLetterHint(this);
    }

    /**
     * Linear search of the placed letters; -1 when the key is in no tile.
     */
    public final int tileOf(int key) {
        for (Map.Entry<Integer, Integer> entry : tileValues.entrySet()) {
            if (entry.getValue() == key) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Removes the keys whose letters are not in the word, once a level.
     */
    public final void removeLetters() {
        // One use per level, checked before pay so a second try charges nothing.
        if (prefs.getInt("HintLevelProcessed", 0) == level || !pay(REMOVE_LETTERS_PRICE)) {
            return;
        }
        prefs.edit().putInt("HintLevelProcessed", level).apply();
        for (int k = 0; k < keys.length; k++) {
            // Every letter outside the word is one of the extras, so exactly the EXTRA_KEYS added
            // keys are removed, taken back from any tile first.
            if (word.indexOf(keys[k].getText().charAt(0)) < 0) {
                if (tileValues.containsValue(k)) {
                    returnLetter(tileOf(k));
                }
                removedKeys.add(k);
                keys[k].setVisibility(View.INVISIBLE);
            }
        }
        // Written at once here, with no count-up.
        moneyText.setText(String.valueOf(getMoney()));
        ProvisioningUtil.unlockRemoveLettersHint(this);
    }

    public final void skipLevel() {
        if (!pay(SKIP_LEVEL_PRICE)) {
            return;
        }
        ProvisioningUtil.unlockSkipLevelHint(this);
        // Moves to the next level and rebuilds the board straight away.
        prefs.edit().putInt("Level", level + 1).apply();
        showLevel();
    }

    public final void onLevelSolved() {
        // Stored before the success screen opens, so onResume on return sees a new level and calls
        // showLevel.
        prefs.edit().putInt("Level", level + 1).apply();
        ProvisioningUtil.submitScore(this, level);
        // Achievements at levels 25, 50 and 100, and for the last level.
        if (level == 25) {
            ProvisioningUtil.unlockComplete25Levels(this);
        } else if (level == 50) {
            ProvisioningUtil.unlockComplete50Levels(this);
        } else if (level == 100) {
            ProvisioningUtil.unlockComplete100Levels(this);
        }
        if (level == LevelData.getLevelCount()) {
            ProvisioningUtil.unlockCompleteGame(this);
        }
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("success_level", level);
        intent.putExtra("Label_", label);
        startActivity(intent);
    }

    public final void saveBoard() {
        StringBuilder selected = new StringBuilder();
        for (int i = 0; i < tiles.length; i++) {
            // One slot per tile holding its key index or nothing: keys 3 and 7 on tiles 0 and 2 of
            // four give "3,,7,".
            selected.append(i > 0 ? "," : "").append(tileValues.containsKey(i) ? tileValues.get(i) : "");
        }
        prefs.edit()
                .putInt("SavedLevel", level)
                .putString("SelectedLetters", selected.toString())
                .putString("RevealedLetters", TextUtils.join(",", revealedTiles))
                .putString("RemovedLetters", TextUtils.join(",", removedKeys))
                .putInt("HintLastIndex", hintIndex)
                .apply();
    }

    /**
     * Empty items are skipped, so "" gives an empty set.
     */
    public static Set<Integer> toSet(String list) {
        Set<Integer> set = new HashSet<>();
        for (String item : list.split(",")) {
            if (!item.isEmpty()) {
                set.add(Integer.parseInt(item));
            }
        }
        return set;
    }

    /**
     * Dims the view while pressed and runs the action on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void onPress(final View view, final Runnable action) {
        view.setSoundEffectsEnabled(false);
        // Returning true takes every touch; the action runs on release wherever the finger lifts,
        // and the view must have a background.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getBackground().setAlpha(128);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getBackground().setAlpha(255);
                action.run();
            }
            return true;
        });
    }

    /*
     * Play a sound: 1 letter_tap, 2 fail, 4 tap, any other value success
     */
    public final void playSound(int kind) {
        if (prefs.getBoolean("sound_setting", true)) {
            // One player is reused, so it is stopped and reset before each new sound.
            mediaPlayer.stop();
            mediaPlayer.reset();
            AssetFileDescriptor afd;
            try {
                if (kind == 1) {
                    afd = getResources().openRawResourceFd(R.raw.letter_tap);
                } else if (kind == 4) {
                    afd = getResources().openRawResourceFd(R.raw.tap);
                } else if (kind == 2) {
                    afd = getResources().openRawResourceFd(R.raw.fail);
                } else {
                    afd = getResources().openRawResourceFd(R.raw.success);
                }
                // The descriptor is closed once the source is set, and prepare loads the sound
                // before it starts.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

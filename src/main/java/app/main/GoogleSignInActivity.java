/*
 * Provides an abstract base activity that adds Google Play Games sign-in. signIn tries a silent
 * sign-in first and falls back to the interactive sign-in intent under request code 14.
 * onActivityResult reads that result. Both success paths end in showWelcomePopup, which places the
 * Games popups at the top center. finish also applies a fade-out unless a subclass turns it off.
 */
package app.main;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

public abstract class GoogleSignInActivity extends AppCompatActivity {
    public static final String TAG = GoogleSignInActivity.class.getName();

    /**
     * Returns at once when a last signed-in account exists, so repeated calls do not prompt again.
     */
    public void signIn() {
        if (isSignedIn()) {
            return;
        }

        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

        Task<GoogleSignInAccount> signInTask = GoogleSignIn.getClient(
                this, options).silentSignIn();

        // On success the signed-in account is passed straight to showWelcomePopup.
        signInTask.addOnSuccessListener(this, this::showWelcomePopup);

        // Fall back to the interactive sign-in when silent sign-in fails
        signInTask.addOnCompleteListener(this, task -> {
            if (!task.isSuccessful()) {
                // Request code 14 must match the check in onActivityResult, or the interactive
                // result is ignored.
                startActivityForResult(
                        GoogleSignIn.getClient(
                                GoogleSignInActivity.this,
                                options
                        ).getSignInIntent(),
                        14);
            }
        });
    }

    public boolean isSignedIn() {
        boolean isSignedIn = GoogleSignIn.getLastSignedInAccount(this) != null;
        Log.d(TAG, "isSignedIn: " + isSignedIn);
        return isSignedIn;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        // Calling super first lets fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 14) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // When no sign-in result can be read from the intent, nothing more is done.
            if (result == null) {
                return;
            }

            // A failure is only logged; nothing retries the sign-in.
            if (result.isSuccess()) {
                Log.d(TAG, "onActivityResult: login success");
                showWelcomePopup(result.getSignInAccount());
            } else {
                Status status = result.getStatus();
                Log.d(TAG, String.format("onActivityResult: login error status: %s",
                        status.getStatusMessage()));

                Log.d(TAG, String.format("onActivityResult: login error code: %d",
                        status.getStatusCode()));
            }
        }
    }

    /**
     * A null account is ignored. The popup setting only affects later Games popups, and the result
     * is just logged.
     */
    public final void showWelcomePopup(GoogleSignInAccount account) {
        if (account != null) {

            Games.getGamesClient(this, account)
                    .setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .addOnCompleteListener(this, task -> {
                        Log.d(TAG, "showWelcomePopup: isSuccessful=" + task.isSuccessful());
                    });

        }
    }

    /**
     * Subclasses return false to finish without the fade-out.
     */
    public boolean hasExitAnimation(){return true;}

    @Override
    public void finish() {
        super.finish();

        // The enter animation 0 means the activity revealed underneath appears without an
        // animation.
        if (hasExitAnimation())
            overridePendingTransition(0, android.R.anim.fade_out);
    }
}

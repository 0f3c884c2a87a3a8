package app.main;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

/**
 * Base activity that adds game sign-in and a fade-out on finish; subclasses may turn the fade off.
 */
public abstract class GoogleSignInActivity extends AppCompatActivity {
    public static final String TAG = GoogleSignInActivity.class.getName();

    public void signIn() {
        // Returns early so an account that is already present does not start sign-in again.
        if (isSignedIn()) {
            return;
        }

        GoogleSignInOptions options = GoogleSignInOptions.p;

        Task<GoogleSignInAccount> signInTask = GoogleSignIn.a(
                this, options).b();

        signInTask.g(this, this::showWelcomePopup);

        // Fall back to the interactive sign-in when silent sign-in fails
        signInTask.b(this, task -> {
            if (!task.s()) {
                // Request code 14 must match the check in onActivityResult, or the result is never
                // handled.
                startActivityForResult(
                        GoogleSignIn.a(
                                GoogleSignInActivity.this,
                                options
                        ).a(),
                        14);
            }
        });
    }

    public boolean isSignedIn() {
        boolean isSignedIn = GoogleSignIn.b(this) != null;
        Log.d(TAG, "isSignedIn: " + isSignedIn);
        return isSignedIn;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request started in signIn is handled; other codes reach super alone.
        if (requestCode == 14) {
            GoogleSignInResult result = Auth.g.b(data);

            // A null result is dropped without logging.
            if (result == null) {
                return;
            }

            if (result.b()) {
                Log.d(TAG, "onActivityResult: login success");
                showWelcomePopup(result.a());
            } else {
                // On failure the status is only logged; sign-in is not retried.
                Status status = result.getStatus();
                Log.d(TAG, String.format("onActivityResult: login error status: %s",
                        status.R2()));

                Log.d(TAG, String.format("onActivityResult: login error code: %d",
                        status.Q2()));
            }
        }
    }

    public final void showWelcomePopup(GoogleSignInAccount account) {
        if (account != null) {

            Games.c(this, account)
                    .a(49)
                    .b(this, task -> {
                        boolean isSuccessful = task.s();

                        Log.d(TAG, "showWelcomePopup: isSuccessful=" + isSuccessful);
                    });

        }
    }

    /**
     * Subclasses return false to skip the fade-out in finish.
     */
    public boolean hasExitAnimation(){return true;}

    @Override
    public void finish() {
        super.finish();

        // Set right after super.finish() so it applies to this exit; 0 means no enter animation
        // for the activity shown next.
        if (hasExitAnimation())
            overridePendingTransition(0, android.R.anim.fade_out);
    }
}

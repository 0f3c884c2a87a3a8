// Stand-in for an outside support library's CompatActivity, written from its callers: the real
// AppCompat does the work.
package support.compat.app;

import androidx.appcompat.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
}

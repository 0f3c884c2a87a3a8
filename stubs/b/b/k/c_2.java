// Stand-in for AppCompatActivity under its obfuscated name b.b.k.c, written from its callers: the
// real AppCompat does the work.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class c_2 extends AppCompatActivity {
}

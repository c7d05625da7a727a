package neon.horn.nav.data;

import androidx.appcompat.app.AppCompatActivity;

public class SaveAndShareActivity extends AppCompatActivity {
}

package neon.horn.server.requests;

import androidx.appcompat.app.AppCompatActivity;

public class GalleryActivity extends AppCompatActivity {
    public static final String KEY_FEATURE = "KEY_FEATURE";
    public static final int FEATURE_HAIR_COLOR = 104;
}

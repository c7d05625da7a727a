package neon.horn.datasource.drawerItems.imageloader;

import androidx.appcompat.app.AppCompatActivity;

public class FrameEditorActivity extends AppCompatActivity {
}

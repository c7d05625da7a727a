/*
 * Base activity that sets an empty FrameLayout as its content view, keeps that layout and the
 * activity in fields, and then asks the subclass to set up its toolbar.
 */
package neon.horn.datasource.entity.itemclick;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Gives subclasses the activity itself and the container that their layout is inflated into.
 */
public abstract class AbstractActivity extends AppCompatActivity {
    public Activity activity;
    public FrameLayout contentContainer;

    public enum ToolbarType {
        NONE
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        contentContainer = new FrameLayout(this);
        setContentView(contentContainer);
        // setUpToolbar runs after setContentView, so subclasses can add views to contentContainer
        // from it.
        setUpToolbar();
    }

    public abstract ToolbarType getToolbarType();

    public abstract void setUpToolbar();
}

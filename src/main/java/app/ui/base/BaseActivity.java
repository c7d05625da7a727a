/*
 * Fixes the order of screen setup for subclasses: after the parent's onCreate, the onPrepare hook
 * runs, then the layout from getLayoutResId is inflated, then views are wired and data is loaded.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import neon.horn.datasource.entity.itemclick.AbstractActivity;

public abstract class BaseActivity extends AbstractActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepare();
        inflateContentView();
        setUpViews();
        loadData();
    }

    /**
     * Empty by default, and it runs before the layout is inflated, so an override cannot reach the
     * views yet.
     */
    public void onPrepare() {

    }

    public final void inflateContentView() {
        getLayoutInflater().inflate(getLayoutResId(), contentContainer);
    }

    public abstract int getLayoutResId();

    public abstract void setUpViews();

    public abstract void loadData();

}

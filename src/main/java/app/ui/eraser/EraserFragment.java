/*
 * Toolbar fragment for an erase and redraw editor, with size and hardness seek bars, undo and redo
 * buttons and three tools: eraser, redraw and zoom. Each user action goes to an EraserListener,
 * while undo and redo go to an UndoRedoListener. newInstance stores the starting size and
 * hardness, onCreate reads them back, and onCreateView builds the views, highlights the eraser,
 * wires the clicks and registers a local broadcast receiver that onDestroyView unregisters. A
 * "toggle-broadcastintent" broadcast rewires the eraser and redraw controls so that each reports
 * the opposite listener action. Through the ToolbarView methods the listener sets the undo, redo
 * and zoom icons.
 */
package app.ui.eraser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import neon.horn.devil.R;

import toolbar.UndoRedoListener;
import toolbar.ToolbarView;

import host.FragmentHost;

public class EraserFragment extends Fragment implements ToolbarView, FragmentHost {
    public View rootView;
    public ImageView undoButton, redoButton;
    public UndoRedoListener historyCallback;
    public SeekBar sizeSeekBar, hardnessSeekBar;
    public TextView hardnessCount;
    public TextView sizeCount;

    public TextView eraserLabel, redrawLabel;
    public LinearLayout eraserLayout, redrawLayout, zoomLayout;
    public ImageButton eraserButton, redrawButton,
            zoomButton;
    public TextView zoomLabel;
    public Context context;
    public int size;
    public int hardness;
    public EraserListener listener;
    public FragmentActivity activity;
    public ToggleReceiver receiver;

    public boolean hasPendingState = false;

    /**
     * Swapped pairing: the redraw controls report onEraserSelected and the eraser controls report
     * onRedrawSelected, yet each control still highlights itself.
     */
    private void onRedrawButtonClickSwapped(View view) {
        listener.onEraserSelected();
        selectRedrawTool();
    }

    private void onRedrawLayoutClickSwapped(View view) {
        listener.onEraserSelected();
        selectRedrawTool();
    }

    private void onEraserButtonClickSwapped(View view) {
        listener.onRedrawSelected();
        selectEraserTool();
    }

    private void onEraserLayoutClickSwapped(View view) {
        listener.onRedrawSelected();
        selectEraserTool();
    }

    /**
     * Normal pairing, installed by applyToggleState(false); it matches the anonymous listeners set
     * in onCreateView.
     */
    private void onEraserLayoutClick(View view) {
        listener.onEraserSelected();
        selectEraserTool();
    }

    private void onRedrawLayoutClick(View view) {
        listener.onRedrawSelected();
        selectRedrawTool();
    }

    private void onEraserButtonClick(View view) {
        listener.onEraserSelected();
        selectEraserTool();
    }

    private void onRedrawButtonClick(View view) {
        listener.onRedrawSelected();
        selectRedrawTool();
    }


    /**
     * An inner, non-static class, so onReceive can call applyToggleState on the fragment that
     * registered it. Intents that are null, have no action or carry another action are ignored,
     * and a missing "isToggle" extra counts as false.
     */
    public class ToggleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("toggle-broadcastintent")) {
                    boolean isToggle = intent.getBooleanExtra("isToggle", false);
                    applyToggleState(isToggle);
                }
            }
        }
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, and onCreate reads them from there.
     */
    public static EraserFragment newInstance(int size, int hardness) {
        EraserFragment fragment = new EraserFragment();
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("hardness", hardness);
        fragment.setArguments(args);
        return fragment;
    }

    // The toggle swaps which listener action each tool control triggers.
    public void applyToggleState(boolean isToggle) {
        // Needs the views from onCreateView. With isToggle true, tapping the eraser button calls
        // listener.onRedrawSelected() and then highlights the eraser.
        if (isToggle) {
            redrawButton.setOnClickListener(view -> onRedrawButtonClickSwapped(view));
            redrawLayout.setOnClickListener(view -> onRedrawLayoutClickSwapped(view));
            eraserButton.setOnClickListener(view -> onEraserButtonClickSwapped(view));
            eraserLayout.setOnClickListener(view -> onEraserLayoutClickSwapped(view));
        } else {
            eraserLayout.setOnClickListener(view -> onEraserLayoutClick(view));
            redrawLayout.setOnClickListener(view -> onRedrawLayoutClick(view));
            eraserButton.setOnClickListener(view -> onEraserButtonClick(view));
            redrawButton.setOnClickListener(view -> onRedrawButtonClick(view));
        }
        // Re-clicking the selected tool runs the listener just installed, so the listener hears the
        // action under the new pairing and the highlight is redrawn. The zoom tool is left as it is.
        if (eraserButton.isSelected()) {
            eraserButton.performClick();
        } else if (redrawButton.isSelected()) {
            redrawButton.performClick();
        }
    }

    /**
     * The null check lets the listener call this before the views exist. Enabled state and icon
     * change together: the "_select" icon goes with enabled.
     */
    @Override
    public void setUndoEnabled(boolean enabled) {
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
            if (enabled) {
                undoButton.setImageResource(R.drawable.jic_undo_select);
            } else {
                undoButton.setImageResource(R.drawable.jic_undo);
            }
        }
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        if (redoButton != null) {
            redoButton.setEnabled(enabled);
            if (enabled) {
                redoButton.setImageResource(R.drawable.jic_redo_select);
            } else {
                redoButton.setImageResource(R.drawable.jic_redo);
            }
        }
    }

    /**
     * Only the image is restored; the zoom tint and label color are left unchanged.
     */
    @Override
    public void resetZoomIcon() {
        if (zoomButton != null) {
            zoomButton.setImageResource(R.drawable.jic_zoom_in);
        }
    }

    /**
     * resetToolColors runs first so that only one tool is highlighted. setSelected(true) is the
     * flag that applyToggleState reads to choose which button to re-click.
     */
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void selectRedrawTool() {
        resetToolColors();

        redrawButton.setSelected(true);
        redrawButton.setColorFilter(getResources().getColor(R.color.red_main));
        redrawLabel.setTextColor(getResources().getColor(R.color.red_main));

    }

    @SuppressLint("ResourceAsColor")
    public void selectEraserTool() {
        resetToolColors();
        eraserButton.setSelected(true);
        eraserButton.setColorFilter(getResources().getColor(R.color.red_main));
        eraserLabel.setTextColor(getResources().getColor(R.color.red_main));
    }


    /**
     * Uses the activity cached in onCreate. Each call replaces the receiver field, and
     * onDestroyView unregisters the one stored there, so registration is paired with each view
     * lifecycle.
     */
    public final void registerToggleReceiver() {
        receiver = new ToggleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("toggle-broadcastintent");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    /**
     * Clears both selection flags and tints all three tools with the default color. It also turns
     * editing back on through the listener, which selectZoomTool then turns off again. Zoom never
     * gets a selected flag, so while zoom is active applyToggleState re-clicks nothing.
     */
    public void resetToolColors() {
        redrawButton.setSelected(false);
        eraserButton.setSelected(false);
        redrawButton.setColorFilter(getResources().getColor(R.color.main_default_tint_icon));
        eraserButton.setColorFilter(getResources().getColor(R.color.main_default_tint_icon));
        eraserLabel.setTextColor(getResources().getColor(R.color.main_default_tint_icon));
        redrawLabel.setTextColor(getResources().getColor(R.color.main_default_tint_icon));

        zoomLabel.setTextColor(getResources().getColor(R.color.main_default_tint_icon));
        zoomButton.setColorFilter(getResources().getColor(R.color.main_default_tint_icon));
        listener.setEditEnabled(true);
    }

    /**
     * Hands this fragment back as the listener's ToolbarView, so the listener can drive the undo,
     * redo and zoom icons.
     */
    public void setListener(EraserListener listener) {
        this.listener = listener;
        listener.setToolbarView(this);

    }

    /**
     * May stay null; the undo and redo click handlers check for it before calling.
     */
    public void setCallback(UndoRedoListener callback) {
        this.historyCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, size and hardness stay at 0 and the seek bars start there.
        if (getArguments() != null) {
            size = getArguments().getInt("size");
            hardness = getArguments().getInt("hardness");
        }
        // Cached so that register and unregister use the same LocalBroadcastManager instance.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.jcut_eraser_fragment, container, false);
        context = getContext();
        hardnessCount = rootView.findViewById(R.id.tvHardnessCount);
        sizeCount = rootView.findViewById(R.id.tvSizeCount);
        sizeSeekBar = rootView.findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = rootView.findViewById(R.id.seekbar_hardness_cut);
        // The progress is set before setUpSeekBarListeners runs, so these starting values do not
        // reach listener.onSizeChanged or onHardnessChanged.
        sizeSeekBar.setProgress(size);
        hardnessSeekBar.setProgress(hardness);
        sizeCount.setText(String.valueOf(size));
        hardnessCount.setText(String.valueOf(hardness));

        undoButton = rootView.findViewById(R.id.btn_eraser_undo_cut);
        redoButton = rootView.findViewById(R.id.btn_eraser_redo_cut);
        eraserLayout = rootView.findViewById(R.id.layout_eraser);
        redrawLayout = rootView.findViewById(R.id.layout_redraw);
        zoomLayout = rootView.findViewById(R.id.layout_zoom);

        zoomButton = rootView.findViewById(R.id.btn_zoom_cut);
        eraserButton = rootView.findViewById(R.id.btn_eraser_cut);
        redrawButton = rootView.findViewById(R.id.btn_redraw_cut);
        eraserLabel = rootView.findViewById(R.id.tvEraser);
        redrawLabel = rootView.findViewById(R.id.tvRedraw);
        zoomLabel = rootView.findViewById(R.id.zoom);

        // The eraser is the default tool. This goes through resetToolColors, which calls
        // listener.setEditEnabled, so the listener must be set before the view is created.
        selectEraserTool();

        // Both start disabled until the listener reports history through setUndoEnabled or
        // setRedoEnabled. Only the enabled state is set here; the icon stays as the layout defines
        // it.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != historyCallback) {
                    historyCallback.onUndo();
                }

            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != historyCallback) {
                    historyCallback.onRedo();
                }

            }
        });

        // Covers a listener that was set before the view existed, so it gets this fragment as its
        // ToolbarView once the buttons are available.
        if (null != listener) {
            listener.setToolbarView(EraserFragment.this);
        }
        // Default pairing, the same one that applyToggleState(false) installs. These handlers call
        // listener without a null check.
        eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEraserSelected();
                selectEraserTool();
            }
        });
        redrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRedrawSelected();
                selectRedrawTool();
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEraserSelected();
                selectEraserTool();
            }
        });
        redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRedrawSelected();
                selectRedrawTool();
            }
        });

        // The row and its button do the same thing, so a tap anywhere on the zoom row selects
        // zoom.
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoomTool();
            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoomTool();
            }
        });

        // Runs only after the starting progress is applied. registerToggleReceiver comes after
        // every view is bound, because a broadcast can rewire the clicks.
        setUpSeekBarListeners();
        registerToggleReceiver();
        return rootView;

    }

    /**
     * Order matters: resetToolColors turns editing on, and the call below turns it off. Undo and
     * redo stay disabled until the listener calls setUndoEnabled or setRedoEnabled again.
     */
    public void selectZoomTool() {
        resetToolColors();
        zoomButton.setColorFilter(getResources().getColor(R.color.red_main));
        zoomLabel.setTextColor(getResources().getColor(R.color.red_main));
        listener.setEditEnabled(false);

        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver from the latest registerToggleReceiver call before the views go
        // away, so a later broadcast cannot rewire destroyed buttons.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * Both bars follow the same pattern: each step updates the count text and calls the listener,
     * and releasing the thumb sends one end-of-drag call.
     */
    public final void setUpSeekBarListeners() {

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                sizeCount.setText(String.valueOf(value));
                listener.onSizeChanged(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onSizeTrackingStopped();
            }
        });
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                hardnessCount.setText(String.valueOf(value));
                listener.onHardnessChanged(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onHardnessTrackingStopped();
            }
        });
    }

    /**
     * Implemented by the editor that owns the drawing. Apart from setToolbarView, every method is
     * called from this fragment's click and seek-bar handlers or from its tool-selection methods.
     */
    public interface EraserListener {
        void onRedrawSelected();

        void onSizeTrackingStopped();

        void onEraserSelected();

        void setEditEnabled(boolean enable);

        void setToolbarView(ToolbarView toolbarView);

        void onHardnessChanged(int hardness);

        void onSizeChanged(int size);

        void onHardnessTrackingStopped();

    }
}

/*
 * Shows the settings screen: a list of expandable settings sections and, above it, an example
 * panel that previews the current settings. onCreate keeps the saved Bundle and any saved scroll
 * state. initActions builds the preview, list and adapter, then restores scroll and section state
 * from them. If the "scrollToSoundSettings" argument is true, it then expands and scrolls to the
 * sound section. Adapter callbacks forward setting changes to the preview holder or open the
 * device TTS settings, and onSaveInstanceState writes the list and adapter state back into one
 * Bundle.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.exampleRelativeLayout)
    RelativeLayout exampleRelativeLayout;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Scroll state read in onCreate but applied only in initActions, once the layout manager
     * exists; stays null on a fresh start.
     */
    private Parcelable layoutManagerState;
    private SettingsExampleHolder settingsExampleHolder;
    private SettingsExpandableAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept from onCreate so initActions can hand it to the adapter's restore; null on first
     * creation.
     */
    private Bundle savedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
            if (savedInstanceState != null) {
                // The key must match the one written in onSaveInstanceState.
                layoutManagerState = savedInstanceState.getParcelable("layoutManagerStateSettings");
            }
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.settings_title);
        divider.setBackgroundResource(settings.isDayMode() ?
                R.color.content_divider :
                R.color.divider_n);

        Bundle b = getArguments();
        // Missing arguments or a missing key both mean no scroll to the sound section.
        boolean scrollToSound = b != null && b.getBoolean("scrollToSoundSettings", false);

        // The panel is inflated with attachToRoot false and added by hand, so the holder built on
        // the container afterwards can find the panel's views.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.panel_settings_example, exampleRelativeLayout, false);
        exampleRelativeLayout.addView(v);
        settingsExampleHolder = new SettingsExampleHolder(exampleRelativeLayout);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The same large indent is used as spacing both above and below the list content.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

        // Routes adapter events to the preview: both change variants refresh the example holder,
        // and the TTS row click opens the system screen.
        adapter = SettingsExpandableAdapter.create(new SettingsHolderListener() {
            @Override
            public void onSettingsChange() {
                settingsExampleHolder.onSettingsChange();
            }

            @Override
            public void onSettingsChange(boolean isDayMode) {
                settingsExampleHolder.onSettingsChange(isDayMode);
            }

            @Override
            public void onTtsDeviceSettingsViewClick() {
                onOpenTTSDeviceSettingsScreen();
            }
        });

        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int position) {

            }

            @Override
            public void onParentCollapsed(int position) {
                // Collapsing the color section re-applies the day/night mode currently stored in
                // settings to the preview.
                if (adapter.isColorSection(position)) {
                    settingsExampleHolder.onSettingsChange(settings.isDayMode());
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // Restoring runs after setAdapter, so the saved scroll position and section state apply to
        // a list that already has its adapter.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }

        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }

        // Runs last, so a requested expand and scroll happen after any restored state has been
        // applied.
        scrollToSoundSettings(scrollToSound);
    }

    private void scrollToSoundSettings(boolean scroll) {
        if(!scroll) {
            return;
        }
        final int soundPosition = adapter.getSoundPosition();
        // A negative position means the adapter reports no sound section; nothing is expanded or
        // scrolled.
        if(soundPosition < 0) {
            return;
        }
        // The section is expanded before scrolling so its child rows are already in the list when
        // the scroll takes place.
        adapter.expandParent(soundPosition);
        recyclerView.scrollToPosition(soundPosition);
    }

    private void onOpenTTSDeviceSettingsScreen() {
        // Any exception from startActivity, such as no activity handling this action, is swallowed
        // and the screen stays as it is.
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK starts the system settings screen as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Guards against a null Bundle so the puts below cannot fail.
        if (outState == null) {
            outState = new Bundle();
        }
        // Both fields are null if initActions never ran, so each save is skipped separately.
        if (layoutManager != null) {
            outState.putParcelable("layoutManagerStateSettings", layoutManager.onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // The preview holder is released before the base fragment's own teardown.
        if (settingsExampleHolder != null) {
            settingsExampleHolder.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getFragmentTheme() {
        return R.style.SettingsFragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

}

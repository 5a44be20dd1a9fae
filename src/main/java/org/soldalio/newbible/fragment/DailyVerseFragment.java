/*
 * Shows the stored daily verses through DailyVerseAdapter and handles each action the adapter
 * reports. NOTIFY opens the reminder dialog; its result is saved to settings and
 * NotificationJob.runJobManager is run. The other actions need a verse, act on it and rebind the
 * touched row. Share and copy go through getText, which joins the selected verses, or the tapped
 * one when nothing is selected.
 */
package org.soldalio.newbible.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.notifications.job.NotificationJob;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * The daily verses, today's first, with their actions; share and copy take the selected verses
 * when there are any.
 */
public class DailyVerseFragment extends BaseFragment implements DailyVerseAdapter.DailyVerseActionListener, NotifyDialog.NotifyTimeListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DailyVerseAdapter adapter;
    private final DailyVerseService dailyVerseService = DailyVerseService.getInstance();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verse;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.daily_verse_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DailyVerseAdapter(this);
        recyclerView.setAdapter(adapter);
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        addDisposable(Observable.fromCallable(() -> {
            // Runs before getAll inside the same callable, so today's verse is in place before the
            // list is read. Its return value is not used.
            dailyVerseService.getDayVerse();
            return dailyVerseService.getAll();
        }).compose(RxUtil.applyNetSchedulers()).subscribe(adapter::setModels));
    }

    @Override
    public void onDailyVerseAction(DailyVerse dailyVerse, DailyVerseAction action, int position) {
        // NOTIFY is handled before the null check because it needs no verse; any other action with
        // a null verse does nothing.
        if (action == DailyVerseAction.NOTIFY) {
            NotifyDialog.show(getActivity(), new NotifyModel(settings.getNotifyTime(), settings.isNotify()), this);
            return;
        }
        if (dailyVerse == null) {
            return;
        }
        switch (action) {
            case SHARE:
                EmailUtils.sentShare(getActivity(), null, getString(R.string.daily_verse_title), getText(dailyVerse));
                break;
            case COPY:
                ShareTextUtil.copy(getActivity(), getText(dailyVerse));
                break;
            case EDIT:
                EditText editText = new EditText(getActivity());
                // The stored text is HTML. The editor shows it as plain text and the save
                // re-encodes it, so a typed '<' is stored as '&lt;'.
                editText.setText(SpannedUtil.fromHtml(dailyVerse.getText()).toString());
                new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                        .setView(editText)
                        .setPositiveButton(R.string.save, (dialog, which) -> {
                            dailyVerse.setText(TextUtils.htmlEncode(editText.getText().toString()));
                            dailyVerseService.save(dailyVerse);
                            // Only this row is rebound, using the position that came with the
                            // action.
                            adapter.notifyItemChanged(position);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case UPDATE:
                dailyVerseService.update(dailyVerse);
                adapter.notifyItemChanged(position);
                break;
            case DELETE:
                new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                        .setMessage(R.string.dialog_delete_item_message)
                        .setPositiveButton(R.string.delete, (dialog, which) -> {
                            dailyVerseService.delete(dailyVerse);
                            // The row is removed from the adapter directly, without reloading the
                            // list.
                            adapter.remove(position);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

    private String getText(DailyVerse dailyVerse) {
        // With nothing selected only the tapped verse is used. Otherwise the selection wins, and
        // the tapped verse is included only if it is selected.
        List<DailyVerse> verses = adapter.getSelected().isEmpty() ? Collections.singletonList(dailyVerse) : adapter.getSelected();
        StringBuilder text = new StringBuilder();
        for (DailyVerse verse : verses) {
            // Each verse adds its plain text, its chapter on the next line, then a blank line, and
            // trim drops the trailing newlines. For example, two verses give "A\nC1\n\nB\nC2".
            text.append(SpannedUtil.fromHtml(verse.getText())).append("\n").append(verse.getChapter()).append("\n\n");
        }
        return text.toString().trim();
    }

    @Override
    public void selectNotifyTime(NotifyModel model) {
        settings.setNotify(model.isNotify());
        settings.setNotifyTime(model.getNotifyTime());
        settings.save();
        NotificationJob.runJobManager(getActivity());
        // Row 0 is rebound after the settings are saved, as cancelNotifyDialog also does.
        adapter.notifyItemChanged(0);
    }

    @Override
    public void cancelNotifyDialog() {
        adapter.notifyItemChanged(0);
    }
}

/*
 * Edits a reminder setting held in a NotifyModel, using a switch for whether to notify and an
 * InputTimeView for the time. ButterKnife fills the view fields in onFinishInflate, so init may
 * run only after inflation. init colours the widgets for day or night mode, fills in defaults, and
 * pushes the model's values into the widgets. getModel copies the widget state back into the same
 * model object and returns it, so the instance passed to init is changed in place.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class NotifyDialogView extends RelativeLayout {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.timeDivider)
    TextView timeDivider;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.inputTimeView)
    InputTimeView inputTimeView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;

    /**
     * The model is set in init and dereferenced by getModel, so init must come first or getModel
     * throws a NullPointerException.
     */
    private NotifyModel model;

    public NotifyDialogView(Context context) {
        super(context);
    }

    public NotifyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this binding runs, every @BindView field is null and init would fail.
        ButterKnife.bind(this, this);
    }

    public void init( NotifyModel model) {
        int bgColorRes = Settings.getInstance().isDayMode() ? R.color.white : R.color.dialog_background_n;
        backgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), bgColorRes));
        int dividerColorRes = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), dividerColorRes));

        ColorUtil.getInstance().setTextColor(timeDivider, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.colorPrimaryDarkN);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n);

        // In day mode the switch keeps whatever text colour the layout gave it, and only night
        // mode overrides it.
        if (!Settings.getInstance().isDayMode()) {
            ColorUtil.getInstance().setTextColor(notifySwitchCompat, R.color.common_note_color_n);
        }

        this.model = model;
        // A stored time of 0 counts as unset and becomes 9 × 60 × 60 × 1000 = 32,400,000 ms, which
        // is nine hours.
        if (this.model.getNotifyTime() == 0) {
            this.model.setNotifyTime(9 * 60 * 60 * 1000);
        }
        // Notify is forced on at every init, whatever the model held, so the switch always opens
        // checked.
        this.model.setNotify(true);

        this.inputTimeView.setValue(this.model.getNotifyTime());
        this.notifySwitchCompat.setChecked(this.model.isNotify());
    }

    private boolean getNotifyInput() {
        return notifySwitchCompat.isChecked();
    }

    public NotifyModel getModel() {
        // Only the two widget values are written back, and every other field of the model is left
        // as init found it.
        model.setNotify(getNotifyInput());
        model.setNotifyTime(this.inputTimeView.getValue());
        return model;
    }
}

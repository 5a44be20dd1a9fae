/*
 * Spinner adapter base that inflates the closed row and the drop-down row from two layout
 * resources and passes each newly inflated view to a subclass hook to fill in. The closed row is
 * then recolored for day or night mode from Settings, while drop-down rows keep the layout's own
 * colors. Subclasses supply the two bind methods and may pick the closed-row layout through the
 * second constructor.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {
    /**
     * Both constructors set the drop-down layout to the same shared item_spinner_drop_down_view
     * layout.
     */
    private int dropDownResource;
    /**
     * Layout for the closed row. It is kept here because getView inflates it directly instead of
     * relying on ArrayAdapter's own view creation.
     */
    private int resource;

    public BaseSpinnerAdapter(Context context, List<T> objects) {
        super(context, R.layout.item_spinner_view, objects);
        this.resource = R.layout.item_spinner_view;
        this.dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    public BaseSpinnerAdapter(Context context, List<T> objects, int resource) {
        super(context, resource, objects);
        this.resource = resource;
        this.dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    /**
     * A new row is inflated on every call and convertView is not used, so the bind hook always
     * starts from the layout's initial state. Coloring runs after binding, so it applies to
     * whatever text the subclass has just set.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.resource, parent, false);
        onBindView(position, view);
        int textColorId = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
        ColorUtil.getInstance().prepareTextMode(view, textColorId);
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.dropDownResource, parent, false);
        onBindDropDownView(position, view);
        return view;
    }

    protected abstract void onBindView(int position, View view);

    protected abstract void onBindDropDownView(int position, View view);
}

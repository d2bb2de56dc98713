package com.sayantan.advancedspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the multi-select spinner of the com.sayantan advancedspinner library, which no package registry
 * serves. A tap opens a dialog of check boxes; the spinner then shows (and getSelectedItem() returns) the chosen
 * items as a list text "[A, B]", "Nothing Choosen" when none is chosen, and its prompt before any choice.
 */
public class MultiSpinner extends Spinner {

    private final List<String> items = new ArrayList<>();
    private boolean[] checked = new boolean[0];
    private final List<MultiSpinnerListener> listeners = new ArrayList<>();
    private int layout = android.R.layout.simple_spinner_item;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DROPDOWN);
        CharSequence prompt = getPrompt();
        show(prompt == null ? "" : prompt.toString());
    }

    public void setSpinnerList(List<String> list) {
        items.clear();
        items.addAll(list);
        checked = new boolean[items.size()];
    }

    public void addOnItemsSelectedListener(MultiSpinnerListener listener) {
        listeners.add(listener);
    }

    public void setLayout(int layout) {
        this.layout = layout;
        show(String.valueOf(getSelectedItem()));
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new CharSequence[0]), checked,
                        (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> choose())
                .show();
        return true;
    }

    private void choose() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checked[i]) {
                selected.add(items.get(i));
            }
        }
        show(selected.isEmpty() ? "Nothing Choosen" : selected.toString());
        for (MultiSpinnerListener listener : listeners) {
            listener.onItemsSelected(selected, checked.clone());
        }
    }

    private void show(String text) {
        setAdapter(new ArrayAdapter<>(getContext(), layout, new String[]{text}));
    }
}

/*
 * Keeps three NumberPicker wheels in step with nested lists. setSelectOptions fills wheel1, then
 * fillWheel2 and fillWheel3 read the current wheel1 and wheel2 values, so the three fills must run
 * in that order. Turning wheel1 refills the two lower wheels at index 0, and turning wheel2
 * refills wheel3. The submitted flag is cleared by showAtLocation and set by 确定 before dismiss.
 * The dismiss listener uses it to tell a confirm from any other close.
 */
package com.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bottom sheet with up to three linked wheels (province, city, district) and 取消 / 确定.
 * With linkage the second wheel lists the entries under the first wheel's choice and the third
 * those under the first two; without it they keep the lists at index 0. 确定 reports the three
 * indexes to the OnOptionsSelectListener (while a level has no entries, as before the data
 * comes, it closes like 取消); 取消, the back key or a tap outside report onCancelClick.
 * Entries stored as "title&id" show their title.
 */
public class OptionsPopupWindow extends PopupWindow {

    /**
     * Gets indexes into the lists given to setPicker; a hidden wheel's value is always 0, because
     * fill clamps it into a one-entry range.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnCancelListener {
        void onCancelClick();
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    /**
     * items1 starts empty so that the constructor can fill wheel1 before any data arrives. items2
     * and items3 stay null until setPicker runs, and a null level keeps its wheel hidden.
     */
    private ArrayList<String> items1 = new ArrayList<String>();
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    /**
     * Picks the sub-list that fillWheel2 and fillWheel3 read: the one at the upper wheel's value,
     * or index 0 every time.
     */
    private boolean linkage;
    /**
     * Only the 确定 button sets this, and showAtLocation clears it. The dismiss listener reads it to
     * skip onCancelClick after a confirm.
     */
    private boolean submitted;
    private OnOptionsSelectListener onOptionsSelectListener;
    private OnCancelListener onCancelListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = button(context, "取消", padding);
        TextView submit = button(context, "确定", padding);
        View gap = new View(context);
        bar.addView(cancel);
        // The zero-width view with weight 1 takes the spare width, which pushes 取消 to the left
        // edge and 确定 to the right.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = wheel(context, wheels);
        wheel2 = wheel(context, wheels);
        wheel3 = wheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // fillWheel2 has to run before fillWheel3, because fillWheel3 reads wheel2's new value.
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2(0);
                fillWheel3(0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a level that has nothing to choose, 确定 closes like 取消.
                submitted = wheel1.getVisibility() == View.VISIBLE
                        && (items2 == null || wheel2.getVisibility() == View.VISIBLE)
                        && (items3 == null || wheel3.getVisibility() == View.VISIBLE);
                // submitted is already set when dismiss runs, so the dismiss listener does not
                // report a cancel. The wheel values are read after the popup closes.
                dismiss();
                if (submitted && onOptionsSelectListener != null) {
                    onOptionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
                }
            }
        });
        // Runs on every close, including a confirm. Only a close with submitted still false
        // becomes onCancelClick.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!submitted && onCancelListener != null) {
                    onCancelListener.onCancelClick();
                }
            }
        });

        // Before setPicker all three wheels are hidden: items1 is empty, and items2 and items3 are
        // null.
        setSelectOptions(0, 0, 0);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFFFF5A78);
        button.setTextSize(16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Each wheel gets zero width and weight 1, so the three share the row equally. Blocking
     * descendant focus keeps the picker's text field from taking focus, and turning off wrapping
     * makes the list stop at both ends.
     */
    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        params.gravity = Gravity.CENTER_VERTICAL;
        parent.addView(wheel, params);
        return wheel;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        onOptionsSelectListener = listener;
    }

    public void setOnCancelListenr(OnCancelListener listener) {
        onCancelListener = listener;
    }

    /**
     * Stores the given lists as they are and resets every wheel to index 0. With linkage, items2
     * and items3 need an entry for each index of items1, or get throws when wheel1 lands there.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        this.linkage = linkage;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    /**
     * Out-of-range indexes are clamped by fill. For example, option2 = 9 on a five-entry list
     * selects 4.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, items1, option1);
        fillWheel2(option2);
        fillWheel3(option3);
    }

    /**
     * Each showing starts unconfirmed, so an earlier confirm cannot hide the next cancel.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        submitted = false;
        super.showAtLocation(parent, gravity, x, y);
    }

    private void fillWheel2(int value) {
        fill(wheel2, items2 == null || items2.isEmpty() ? null : items2.get(linkage ? wheel1.getValue() : 0), value);
    }

    private void fillWheel3(int value) {
        ArrayList<String> list = null;
        if (items3 != null && !items3.isEmpty()) {
            // Example with linkage: wheel1 at 2 and wheel2 at 5, over a group holding 3 lists,
            // picks list min(5, 2) = 2. A shorter group still yields a list.
            ArrayList<ArrayList<String>> group = items3.get(linkage ? wheel1.getValue() : 0);
            if (!group.isEmpty()) {
                list = group.get(linkage ? Math.min(wheel2.getValue(), group.size() - 1) : 0);
            }
        }
        fill(wheel3, list, value);
    }

    /** Shows list on wheel with value selected; a wheel without entries is hidden. */
    private static void fill(NumberPicker wheel, ArrayList<String> list, int value) {
        int size = list == null ? 0 : list.size();
        // The array always has at least one title, so the range stays valid. For an empty list,
        // the single blank title sits on a hidden wheel.
        String[] titles = new String[Math.max(1, size)];
        titles[0] = "";
        for (int i = 0; i < size; i++) {
            String item = String.valueOf(list.get(i));
            // Only the text before the first '&' is shown; for example, "Hangzhou&12" shows
            // "Hangzhou". An entry without '&' shows whole, and a null entry shows as "null".
            int cut = item.indexOf('&');
            titles[i] = cut >= 0 ? item.substring(0, cut) : item;
        }
        // The old titles are cleared before the range changes, so they are never held against a
        // range they do not cover.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(titles.length - 1);
        wheel.setDisplayedValues(titles);
        wheel.setValue(Math.max(0, Math.min(value, titles.length - 1)));
        // INVISIBLE rather than GONE, so a hidden wheel keeps its share of the row and the others
        // stay in place. The 确定 button reads this visibility.
        wheel.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}

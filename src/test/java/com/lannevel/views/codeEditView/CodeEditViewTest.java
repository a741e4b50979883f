/*
 * Builds a CodeEditView with four cells from attribute values and records its two listener
 * callbacks in lists. The first test checks each cell's size, margin, color and text size. It then
 * checks that typing into the view's edit text fills the cells up to the limit, and that each
 * delete key clears the last filled cell. The second test checks that clicking a cell focuses the
 * edit text and shows the soft keyboard.
 */
package com.lannevel.views.codeEditView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.thirdlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeEditViewTest {

    /**
     * Each callback argument is appended in call order, so the asserts compare whole call
     * sequences.
     */
    final List<String> changed = new ArrayList<>();
    final List<String> complete = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The asserts below show that cellSize and cellMargin end up in pixels as value × density, and
     * textSize as 12 × scaledDensity.
     */
    final CodeEditView view = new CodeEditView(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.maxLength, "4").addAttribute(R.attr.cellSize, "40")
                    .addAttribute(R.attr.cellMargin, "8").addAttribute(R.attr.textSize, "12")
                    .addAttribute(R.attr.textColor, "#FF202020").build());

    {
        // The instance initializer runs after the field initializers, so the view and both lists
        // already exist here.
        activity.setContentView(view);
        view.setOnInputEndCallBack(new CodeEditView.OnInputEndListener() {
            public void onInputComplete(String s) { complete.add(s); }
            public void onInputChanged(String s) { changed.add(s); }
        });
    }

    String cells() {
        StringBuilder sb = new StringBuilder();
        // Empty cells print as "_", so three filled cells of four read "123_".
        for (TextView tv : view.textViews) sb.append(tv.getText().length() == 0 ? "_" : tv.getText());
        return sb.toString();
    }

    @Test
    public void typedDigitsFillCellsAndDeleteClearsThem() {
        assertEquals(4, view.textViews.size());
        float density = activity.getResources().getDisplayMetrics().density;
        TextView cell = view.textViews.get(3);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
        assertEquals(Math.round(40 * density), params.width);
        assertEquals(Math.round(8 * density), params.leftMargin);
        assertEquals(0xFF202020, cell.getCurrentTextColor());
        assertEquals(12 * activity.getResources().getDisplayMetrics().scaledDensity, cell.getTextSize(), 0.01);
        // split("") yields five one-digit strings. The fifth goes past maxLength 4 and is dropped,
        // so complete fires once with "1234".
        for (String d : "12345".split("")) view.editText.append(d);
        assertEquals("1234", view.getText());
        assertEquals("1234", cells());
        assertEquals(Arrays.asList("1234"), complete);
        String[] left = {"123_", "12__", "1___", "____"};
        for (String expected : left) {
            // The delete key removes the character before the cursor, so the cursor is put at the
            // end before each delete.
            view.editText.setSelection(view.editText.length());
            // Down and up are both sent, as a real key press would send them.
            view.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            view.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            assertEquals(expected, cells());
        }
        // Each length step is reported on the way up and again on the way down to the empty
        // string. The dropped fifth digit adds no entry.
        assertEquals(Arrays.asList("1", "12", "123", "1234", "123", "12", "1", ""), changed);
        // Replacing the whole text at once refills every cell.
        view.editText.setText("5678");
        assertEquals("5678", cells());
    }

    @Test
    public void clickOnCellOpensKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(view.editText.hasFocus());
        // Clicking any cell, here the third, moves focus to the single edit text.
        view.textViews.get(2).performClick();
        assertTrue(view.editText.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}

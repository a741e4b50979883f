/*
 * A row of code-entry cells: one hidden EditText takes all typing, and a row of TextView cells,
 * one per allowed character, shows each character. Construction reads the XML attributes first,
 * then builds the edit text and the cells, which depend on those values. Tapping any cell focuses
 * the hidden field and opens the keyboard. Each text change redraws the cells and notifies the
 * listener, and the listener also hears when the length reaches maxLength.
 */
package com.lannevel.views.codeEditView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.thirdlib.R;

import java.util.ArrayList;

import utils.DisplayUtils;

public class CodeEditView extends LinearLayout implements TextWatcher,View.OnClickListener{

    public Context context;
    public EditText editText;
    /**
     * Sets both the number of cells and the length filter, so it must be final before initCells
     * runs.
     */
    public int maxLength = 6;
    public ArrayList<TextView> textViews = new ArrayList<>();

    //cell size
    public int cellSize = 35;

    //cell margin
    public int cellMargin = 10;

    //cell text size
    public int textSize = 8;

    //cell text color
    public int textColor = 255;

    //cell input type
    public int inputType = InputType.TYPE_CLASS_NUMBER;

    /**
     * May stay null; every call on it is guarded.
     */
    public OnInputEndListener callback;

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initCells, because the cell size, margin, colour and
        // count come from them.
        readAttributes(context,attrs);
        initCells(context);
    }

    public CodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        initCells(context);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Fires on every change, including deletions, before the cells are redrawn.
        if(callback != null)
            callback.onInputChanged(s.toString());

        // Each character is drawn into the cell of its index, so a pasted code fills every cell.
        // When the text empties, cell 0 is cleared here.
        if(s.length() <= 1)
            textViews.get(0).setText(s);
        else
            for(int i = 0; i < s.length(); i++)
                textViews.get(i).setText(s.subSequence(i,i + 1));

        // The length filter caps the text at maxLength, so with maxLength 6 this fires when the
        // sixth character arrives.
        if(s.length() == maxLength){
            if(callback != null)
                callback.onInputComplete(editText.getText().toString());
        }
    }

    public String getText(){
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The field is made focusable and focused before showSoftInput, because the keyboard
        // attaches to the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void setOnInputEndCallBack(OnInputEndListener callback){
        this.callback = callback;
    }



    public final void initCells(Context context){

        this.context = context;

        // The edit text is added before the cells, so it sits at the left end of the row.
        initEditText(context);
        // One LayoutParams is shared by all cells; dp values become pixels, and every cell,
        // including the first, gets the left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context,cellSize),DisplayUtils.dpToPx(this.context,cellSize));
        params.setMargins(DisplayUtils.dpToPx(this.context, cellMargin),0,0,0);

        for(int i=0; i<maxLength; i++){
            TextView tv = new TextView(this.context);
            tv.setBackgroundResource(R.drawable.code_edit_cell_bg);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(DisplayUtils.scaleTextSize(this.context,textSize));
            tv.getPaint().setFakeBoldText(true);
            tv.setLayoutParams(params);
            tv.setInputType(inputType);
            tv.setTextColor(textColor);
            tv.setOnClickListener(this);

            textViews.add(tv);
            addView(tv);
        }

        //backSpace check
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events are not filtered by action, so this also runs after the field has
                // removed a character; the length then equals the index of the cell just emptied.
                // For example, "123" becomes "12" and cell 2 is cleared, which afterTextChanged
                // leaves untouched.
                if(keyCode == KeyEvent.KEYCODE_DEL) {
                    // At full length there is no cell at that index. Returning false here and
                    // below lets the EditText handle the key itself.
                    if(editText.getText().length() >= textViews.size())
                        return false;

                    textViews.get(editText.getText().length()).setText("");
                    return false;
                }
                return false;
            }
        });
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CodeEditView);
        // Read as plain numbers; they are converted to pixels in initCells.
        cellSize = array.getInteger(R.styleable.CodeEditView_cellSize,cellSize);
        cellMargin = array.getInteger(R.styleable.CodeEditView_cellMargin,cellMargin);
        textSize = array.getInteger(R.styleable.CodeEditView_textSize,textSize);
        // The default here is black, so the field's initial value of 255 is always replaced.
        textColor = array.getColor(R.styleable.CodeEditView_textColor,Color.BLACK);

        maxLength = array.getInteger(R.styleable.CodeEditView_maxLength,maxLength);
        array.recycle();
    }

    public final void initEditText(Context context){
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setMaxLines(1);
        editText.setInputType(inputType);
        // Keeps the text length at most maxLength, so the cell indexes in afterTextChanged stay
        // within textViews.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);

        // The field shrinks to one pixel but stays in the layout, so it can still hold focus and
        // receive keys.
        editText.setTextSize(0);
        editText.setHeight(1);
        editText.setWidth(1);

        addView(editText);
    }

    /**
     * Both methods receive the full current text.
     */
    public interface OnInputEndListener {
        void onInputComplete(String text);
        void onInputChanged(String text);
    }
}

/*
 * Shows a bottom sheet with one text field for writing or editing a note, optionally prefilled,
 * and hands the text to a DialogBtnClickListener when OK is pressed. newInstance builds the sheet
 * and wires both buttons in one pass, and the caller then calls show(). dismiss() closes the sheet
 * and drops the reference to it, so once OK or Cancel has been pressed the instance is spent and
 * later show() or dismiss() calls do nothing.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

import java.util.Timer;
import java.util.TimerTask;

public class AddNoteDialog {
    private BottomSheetDialog mMaterialDialog;
    private View mRootView;

    public static AddNoteDialog newInstance(final Context context, final DialogBtnClickListener listener, String content) {
        AddNoteDialog addNoteDialog = new AddNoteDialog();
        addNoteDialog.initDialogLayout(context, listener, content);
        return addNoteDialog;
    }

    private void initDialogLayout(final Context context, final DialogBtnClickListener listener, String content) {
        mMaterialDialog = new BottomSheetDialog(context);
        // mRootView is null on every new instance and initDialogLayout runs once from newInstance,
        // so this block always inflates and wires the layout.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_add_note, null);
            View cancelView = mRootView.findViewById(R.id.cancel_view);
            View okView = mRootView.findViewById(R.id.ok_view);
            final EditText mInputView = mRootView.findViewById(R.id.note_content);
            mInputView.selectAll();
            mInputView.setFocusable(true);
            mInputView.setFocusableInTouchMode(true);
            mInputView.requestFocus();
            // The keyboard is requested 300 ms later on a Timer thread, after the field has taken
            // focus; the timer then ends its thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mInputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mInputView, 0);
                    timer.cancel();
                }
            }, 300);
            // Prefilled text replaces the field and the caret moves to its end; for example,
            // "water" puts the caret at index 5. The earlier selectAll only applied to the field's
            // text as inflated.
            if (content != null) {
                mInputView.setText(content);
                mInputView.setSelection(content.length());
            }


            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK passes whatever the field holds, including an empty string. With no
                    // listener it just closes the sheet.
                    if (listener != null) {
                        if (mInputView.getText() != null) {
                            listener.addNote(mInputView.getText().toString());
                        }
                    }
                    dismiss();
                }
            });
        }

        mMaterialDialog.setContentView(mRootView);

    }


    public void show() {
        if (mMaterialDialog != null) {
            // Taps outside the sheet no longer close it.
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    /**
     * Clearing the reference makes a repeated call do nothing and turns any later show() into a
     * no-op.
     */
    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public interface DialogBtnClickListener {
        void addNote(String content);
    }
}

/*
 * Shows a small dialog that asks for a tab name and passes a non-empty name to
 * DialogBtnClickListener.creatTab. newInstance inflates and wires the layout and builds the
 * MaterialDialog, and the caller then calls show(). dismiss() closes the dialog and drops the
 * reference, so the instance cannot be shown again.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

public class CreateDiaryTabDialog {
    private EditText mEditTextView;
    private View mRootView;
    private MaterialDialog mMaterialDialog;
    public static CreateDiaryTabDialog newInstance(final Context context, final DialogBtnClickListener listener) {
        CreateDiaryTabDialog unLockDialogFragment = new CreateDiaryTabDialog();
        unLockDialogFragment.initDialogLayout(context, listener);
        return unLockDialogFragment;
    }

    private void initDialogLayout(final Context context, final DialogBtnClickListener listener) {

        // initDialogLayout runs once per instance from newInstance, so this inflation and wiring
        // always happen.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_tab, null);
            View cancelView = mRootView.findViewById(R.id.cancelBtn);
            View okView = mRootView.findViewById(R.id.okBtn);
            mEditTextView = mRootView.findViewById(R.id.inputNameView);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field triggers a toast and keeps the dialog open. Any other text is
                    // accepted, including only spaces, because TextUtils.isEmpty checks only for
                    // zero length.
                    if(TextUtils.isEmpty(mEditTextView.getText().toString())){
                        Toast.makeText(context,R.string.name_is_not_empty,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Without a listener, OK does nothing beyond the check and the dialog stays
                    // open.
                    if (listener != null) {
                        listener.creatTab(mEditTextView.getText().toString());
                        dismiss();
                    }
                }
            });


        }

        mMaterialDialog = new MaterialDialog
                .Builder(context)
                .customView(mRootView, false)
                .build();
        mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
              
            }
        });
    }

    public void show() {
        if (mMaterialDialog != null) {
            // Taps outside the dialog no longer close it.
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    /**
     * Nulling the reference makes later show() and dismiss() calls no-ops.
     */
    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public interface DialogBtnClickListener {
        void creatTab(String tabName);
    }
}

/*
 * Asks the user to confirm deleting a diary image and, on OK, calls
 * DialogBtnClickListener.deleteImage before closing. newInstance builds the MaterialDialog around
 * the inflated layout, and show() opens it with outside taps ignored. dismiss() closes the dialog
 * and drops the reference, so each instance serves one confirmation.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

public class DeleteDiaryImageDialog {
    private View mRootView;
    private MaterialDialog mMaterialDialog;
    public static DeleteDiaryImageDialog newInstance(final Context context, final DialogBtnClickListener listener) {
        DeleteDiaryImageDialog unLockDialogFragment = new DeleteDiaryImageDialog();
        unLockDialogFragment.initDialogLayout(context, listener);
        return unLockDialogFragment;
    }

    private void initDialogLayout(final Context context, final DialogBtnClickListener listener) {

        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_diary_image, null);
            View cancelView = mRootView.findViewById(R.id.cancelBtn);
            View okView = mRootView.findViewById(R.id.okBtn);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both deletion and closing require a listener; without one, OK leaves the
                    // dialog open. Cancel only closes it.
                    if (listener != null) {
                        listener.deleteImage();
                        dismiss();
                    }
                }
            });


        }

        mMaterialDialog = new MaterialDialog
                .Builder(context)
                .customView(mRootView, false)
                .build();

    }


    public void show() {
        if (mMaterialDialog != null) {
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    /**
     * A second call finds the reference null and does nothing, and show() then has no dialog to
     * open.
     */
    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }


    public interface DialogBtnClickListener {
        void deleteImage();
    }
}
